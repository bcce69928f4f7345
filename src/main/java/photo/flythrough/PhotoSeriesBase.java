/*
 * Serves as the base for photo series presenters that run a repeating cycle. Subclasses implement
 * setup, setPosition, advance, moveToBase and getCycleDuration, and share the flags initialized,
 * paused and wrapped plus cycleDuration, which starts at 75. getRelativeRectangle turns the first
 * surface's position and size into fractions of the screen, fitting the photo to its own aspect
 * once wrapped is set and to the visible aspect before that.
 */
package photo.flythrough;

import geometry.EllipseMath;

import app.photo.render.PhotoPresenter;
import app.photo.series.PhotoSurfaceDrawer;

import app.gl.RenderTarget;

import com.google.android.gms.internal.ads.c2_2;
import com.evdenor.corelibrary.common.Rectangle;

import render.scene.PointerEvent;

public abstract class PhotoSeriesBase extends PhotoPresenter
{
   public float cycleDuration;
   /**
    * Set by a subclass's setup; getRelativeRectangle throws while it is false.
    */
   public boolean initialized;
   public boolean paused;
   public boolean wrapped;

   public PhotoSeriesBase( final PhotoSurfaceDrawer photoSurfaceDrawer, final PhotoSurfaceDrawer photoSurfaceDrawer2, final c2_2 shapeProvider, final int n )
   {
      super( photoSurfaceDrawer, photoSurfaceDrawer2, shapeProvider, n );
      this.wrapped = false;
      this.initialized = false;
      this.paused = false;
      this.cycleDuration = 75.0f;
   }

   @Override
   public final boolean isRenderableWith( final RenderTarget renderTarget )
   {
      // A null target is accepted; otherwise only targets of usage 2 are.
      return renderTarget == null || renderTarget.getUsage() == 2;
   }

   public abstract void advance( final float p0 );

   public abstract int getCycleDuration();

   public final void getRelativeRectangle( final Rectangle rectangle )
   {
      if ( rectangle == null )
      {
         throw new IllegalArgumentException( "result cannot be null." );
      }
      if ( !this.initialized )
      {
         throw new IllegalStateException( "Unable to get the dunamic relative screen photo rectangle, if the setup was not yet performed." );
      }
      final PointerEvent projection = this.graphics.getProjection();
      final float[] translation = this.getFirstSurface().translation;
      final float[] pointBuffer = this.scratchPoint;
      // Screen corners are mapped into the scene at the first surface's depth, so the widths below
      // are in that plane's units. Height is taken as origin y minus corner y, matching the
      // flipped top and bottom below.
      transformPointToScene( 0.0f, 0.0f, translation[ 2 ], pointBuffer );
      final float originX = pointBuffer[ 0 ];
      final float originY = pointBuffer[ 1 ];
      transformPointToScene( projection.pointerId, projection.actionType, translation[ 2 ], pointBuffer );
      final float cornerX = pointBuffer[ 0 ];
      final float cornerY = pointBuffer[ 1 ];
      final float screenWidth = cornerX - originX;
      final float screenHeight = originY - cornerY;
      if ( screenWidth <= 1.0E-6f || screenHeight <= 1.0E-6f )
      {
         throw new IllegalStateException( "Screen area should not be close to zero." );
      }
      float width = this.getSurfaceWidth();
      float height = this.getSurfaceHeight();
      final float photoRatio = width / height;
      float targetRatio;
      if ( this.wrapped )
      {
         targetRatio = photoRatio;
      }
      else
      {
         targetRatio = this.getVisibleAspect();
      }
      // The wider side is trimmed to targetRatio; for example, a 4 by 3 surface with target ratio
      // 1 becomes 3 by 3.
      if ( photoRatio > targetRatio )
      {
         width = height * targetRatio;
      }
      else
      {
         height = width / targetRatio;
      }
      final float halfWidth = width / 2.0f;
      final float halfHeight = height / 2.0f;
      // Edges are expressed as fractions of the screen span from the origin corner and passed
      // through EllipseMath.clamp. Top and bottom are subtracted from 1 because the y measure runs
      // from the other corner.
      rectangle.left = EllipseMath.clamp( ( translation[ 0 ] - halfWidth - originX ) / screenWidth );
      rectangle.right = EllipseMath.clamp( ( translation[ 0 ] + halfWidth - originX ) / screenWidth );
      rectangle.top = 1.0f - EllipseMath.clamp( ( translation[ 1 ] + halfHeight - cornerY ) / screenHeight );
      rectangle.bottom = 1.0f - EllipseMath.clamp( ( translation[ 1 ] - halfHeight - cornerY ) / screenHeight );
   }

   public abstract void moveToBase();

   public abstract void setPosition( final float p0 );

   public abstract void setup();
}
