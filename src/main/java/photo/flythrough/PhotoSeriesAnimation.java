/*
 * Animates a series of photo surfaces flying toward the viewer along one shared direction,
 * pointing from the origin at the content shape's center. setup must run first: it sizes and
 * places the front surface, derives the per-step scale cycleStep and the depth span cycleRange
 * from the four screen edges, spaces the following surfaces cycleRange apart in depth and marks
 * the first visibleCount of them visible. setPosition, advance and moveToBase then move every
 * visible surface by the same offset through shiftSeries and morph the content shape from the
 * front surface's old x and y to its current ones. The methods write into the same scratch arrays,
 * so the vector returned by computeOffset is overwritten by the next geometry call.
 */
package photo.flythrough;

import app.ads.overlay.OverlayHelper;

import geometry.EllipseMath;

import app.photo.series.PhotoSurface;
import app.photo.series.PhotoSurfaceDrawer;

import app.curve.ContentShape;

import com.google.android.gms.internal.ads.c2_2;
import com.evdenor.corelibrary.common.Rectangle;

import java.lang.reflect.Array;

import render.scene.BaseSceneNode;
import render.scene.PointerEvent;

public final class PhotoSeriesAnimation extends PhotoSeriesBase
{
   /**
    * Scale for advance: a step s moves the series by s times cycleStep along direction; set by
    * setup.
    */
   public float cycleStep;
   /**
    * Depth span of one cycle. setPosition maps 0..1 onto a front-surface z from -0.1 - cycleRange
    * up to -0.1, and advance wraps by this amount.
    */
   public float cycleRange;
   public final float[] direction;
   public final Rectangle photoRect;
   public final Rectangle boundsRect;
   public final float[] planeNormal;
   public final float[] planePoint;
   /**
    * Two 3-vectors reused as scratch: a ray origin and direction for rayPlaneIntersect, and later
    * the corner, step, edge and view vectors in setup.
    */
   public final float[][] ray;
   public final float[] intersection;
   public final float[] center;
   public final float[] offset;
   public final float[] wrapOffset;
   public int visibleCount;

   public PhotoSeriesAnimation( final PhotoSurfaceDrawer photoSurfaceDrawer, final PhotoSurfaceDrawer photoSurfaceDrawer2, final c2_2 shapeProvider )
   {
      super( photoSurfaceDrawer, photoSurfaceDrawer2, shapeProvider, 75 );
      this.direction = new float[ 3 ];
      this.photoRect = new Rectangle();
      this.boundsRect = new Rectangle();
      this.planeNormal = new float[ 3 ];
      this.planePoint = new float[ 3 ];
      this.ray = ( (float[][])Array.newInstance( Float.TYPE, new int[]{ 2, 3 } ) );
      this.intersection = new float[ 3 ];
      this.center = new float[ 2 ];
      this.offset = new float[ 3 ];
      this.wrapOffset = new float[ 3 ];
      this.visibleCount = 0;
   }

   // Solves the boundary depth for one axis (0 = x, 1 = y).
   public static float solveBoundaryDelta( final float[] edgeDirection, final float[] point, final float[] viewDirection, final float target, final int axis )
   {
      final float edgeComponent = edgeDirection[ axis ];
      final float scaledDepth = point[ 2 ] * edgeComponent;
      final float edgeDepth = edgeDirection[ 2 ];
      // With s the distance the point moves along viewDirection so that the line from the moved
      // point along edgeDirection reaches coordinate axis = target where z = 0, the return value
      // equals -s * viewDirection[2]. If edgeDirection and viewDirection have the same axis-to-z
      // ratio, the denominator is zero and the float division yields infinity or NaN rather than
      // throwing.
      final float numerator = target * edgeDepth + scaledDepth - point[ axis ] * edgeDepth;
      final float viewDepth = viewDirection[ 2 ];
      return numerator / ( edgeComponent * viewDepth - viewDirection[ axis ] * edgeDepth ) * viewDepth;
   }

   /**
    * Builds an offset for a node at translation that targets depth translation[2] - distance. The
    * ray from the origin along direction is cut by the plane at that z, the content center's x and
    * y are subtracted, and z becomes -distance. The result is the shared intersection array
    * itself.
    */
   public final float[] computeOffset( final float[] translation, final float distance )
   {
      this.ray[ 0 ][ 0 ] = 0.0f;
      this.ray[ 0 ][ 1 ] = 0.0f;
      this.ray[ 0 ][ 2 ] = 0.0f;
      this.ray[ 1 ][ 0 ] = this.direction[ 0 ];
      this.ray[ 1 ][ 1 ] = this.direction[ 1 ];
      this.ray[ 1 ][ 2 ] = this.direction[ 2 ];
      this.planePoint[ 0 ] = 0.0f;
      this.planePoint[ 1 ] = 0.0f;
      this.planePoint[ 2 ] = translation[ 2 ] - distance;
      this.planeNormal[ 0 ] = 0.0f;
      this.planeNormal[ 1 ] = 0.0f;
      this.planeNormal[ 2 ] = -1.0f;
      if ( !EllipseMath.rayPlaneIntersect( this.planeNormal, this.planePoint, this.ray, this.intersection ) )
      {
         throw new IllegalStateException( "Invalid photo surface constellation." );
      }
      ( (ContentShape)this.ixlaNor.w ).getCenter( this.center );
      this.intersection[ 0 ] -= this.center[ 0 ];
      this.intersection[ 1 ] -= this.center[ 1 ];
      this.intersection[ 2 ] -= translation[ 2 ];
      return this.intersection;
   }

   public final void shiftSeries( final float[] translationOffset )
   {
      // All visibleCount visible surfaces move together.
      for ( int i = 0; i < this.visibleCount; ++i )
      {
         final BaseSceneNode node = this.surfaces.get( i );
         final float[] translation = node.translation;
         node.setTranslation( translation[ 0 ] + translationOffset[ 0 ], translation[ 1 ] + translationOffset[ 1 ], translation[ 2 ] + translationOffset[ 2 ] );
      }
   }

   @Override
   public final int getCycleDuration()
   {
      if ( !this.initialized )
      {
         throw new IllegalStateException( "Unable to get the cycle duration - series is not initialized." );
      }
      // Divides the cycle depth by the z advanced per unit step and scales by cycleDuration. For
      // example, cycleRange 2, cycleDuration 75, direction[2] -1 and cycleStep 0.1 give ceil(2 *
      // 75 / 0.1) = 1500.
      return (int)Math.ceil( this.cycleRange * this.cycleDuration / ( -this.direction[ 2 ] * this.cycleStep ) );
   }

   @Override
   public final void moveToBase()
   {
      if ( !this.initialized )
      {
         throw new IllegalStateException( "Unable to move to base position - series is not initialized." );
      }
      // Position 0 puts the front surface at its deepest z, -0.1 - cycleRange. wrapped is set
      // afterwards so getRelativeRectangle uses the photo's own aspect.
      this.setPosition( 0.0f );
      this.wrapped = true;
   }

   @Override
   public final void setup()
   {
      final PhotoSurface photoSurface = this.surfaces.get( 0 );
      this.getVisibleSceneRectangle( this.photoRect );
      photoSurface.layoutPhoto( this.rotation, this.photoWidth, this.photoHeight, this.photoRect );
      final PointerEvent projection = this.graphics.getProjection();
      final ContentShape contentShape = (ContentShape)this.ixlaNor.w;
      // direction points from the origin toward the content center at depth -1; z is set before
      // normalizing so the vector leans into the screen.
      contentShape.getCenter( this.direction );
      this.direction[ 2 ] = -1.0f;
      OverlayHelper.normalize( this.direction );
      this.ray[ 0 ][ 0 ] = 0.0f;
      this.ray[ 0 ][ 1 ] = 0.0f;
      this.ray[ 0 ][ 2 ] = 0.0f;
      this.ray[ 1 ][ 0 ] = this.direction[ 0 ];
      this.ray[ 1 ][ 1 ] = this.direction[ 1 ];
      this.ray[ 1 ][ 2 ] = this.direction[ 2 ];
      contentShape.getCenter( this.planePoint );
      // The plane z = -0.9 passes through the content center. Its hit point gives the x and y
      // shift of the photo rectangle and, later, planeDistance.
      this.planePoint[ 2 ] = -0.9f;
      this.planeNormal[ 0 ] = 0.0f;
      this.planeNormal[ 1 ] = 0.0f;
      this.planeNormal[ 2 ] = -1.0f;
      if ( !EllipseMath.rayPlaneIntersect( this.planeNormal, this.planePoint, this.ray, this.intersection ) )
      {
         throw new IllegalStateException( "Invalid photo surface constellation." );
      }
      final float posY = projection.posY;
      final float deltaY = projection.deltaY;
      contentShape.getBoundsForSize( posY, deltaY, this.boundsRect );
      final float offsetX = this.intersection[ 0 ];
      this.photoRect.left = projection.posX + offsetX;
      this.photoRect.right = offsetX + projection.posY;
      final float offsetY = this.intersection[ 1 ];
      this.photoRect.top = projection.deltaY + offsetY;
      this.photoRect.bottom = offsetY + projection.deltaX;
      // The factor from getScalingToContainRectangle relates boundsRect to the shifted photoRect.
      // The same factor scales the half width below and is passed to morph.
      final float scalingToContainRectangle = this.boundsRect.getScalingToContainRectangle( this.photoRect );
      // ray[0] now becomes the normalized vector to the point (half width, half height) at depth
      // -1.
      this.ray[ 0 ][ 0 ] = this.getSurfaceWidth() / 2.0f;
      this.ray[ 0 ][ 1 ] = this.getSurfaceHeight() / 2.0f;
      this.ray[ 0 ][ 2 ] = -1.0f;
      OverlayHelper.normalize( this.ray[ 0 ] );
      // Guards the division by cornerRay[0] two lines down.
      if ( Math.abs( this.ray[ 0 ][ 0 ] ) <= 1.0E-6f )
      {
         throw new IllegalStateException( "Photo surface scale should not be close to zero." );
      }
      final float halfScaledWidth = this.getSurfaceWidth() / 2.0f * scalingToContainRectangle;
      final float[] cornerRay = this.ray[ 0 ];
      // This is the depth at which the scaled half width lies on the corner ray. For example, a
      // corner ray (0.6, 0, -0.8) with halfScaledWidth 3 gives 3 / 0.6 * -0.8 = -4.
      final float photoDepth = halfScaledWidth / cornerRay[ 0 ] * cornerRay[ 2 ];
      photoSurface.setTranslation( 0.0f, 0.0f, photoDepth );
      this.computeVisibleSceneRectangle( this.photoRect, photoDepth );
      photoSurface.layoutPhoto( this.rotation, this.photoWidth, this.photoHeight, this.photoRect );
      contentShape.morph( 0.0f, 0.0f, 0.0f, 0.0f, scalingToContainRectangle );
      final float planeDistance = -this.intersection[ 2 ];
      // The step vector runs from the origin along direction to 0.1 in front of the front surface;
      // cycleStep is its length over planeDistance, times 0.08. For example, a front z of -2.1
      // gives stepDepth -2.0, and with direction (0, 0, -1) and planeDistance 0.9 that is 2.0 /
      // 0.9 * 0.08, about 0.178.
      final float stepDepth = photoSurface.translation[ 2 ] + 0.1f;
      final float stepScale = stepDepth / this.direction[ 2 ];
      final float stepX = this.direction[ 0 ] * stepScale;
      final float stepY = stepScale * this.direction[ 1 ];
      this.ray[ 0 ][ 0 ] = stepX;
      this.ray[ 0 ][ 1 ] = stepY;
      this.ray[ 0 ][ 2 ] = stepDepth;
      this.cycleStep = OverlayHelper.length( this.ray[ 0 ] ) / planeDistance * 0.08f;
      this.updateSurfaceMatrices();
      this.updateSurfaceOffsets( this.getFirstSurface() );
      final float[] translation = this.surfaces.get( 0 ).translation;
      final PointerEvent projection2 = this.graphics.getProjection();
      final float photoWidth = this.getSurfaceWidth();
      final float photoHeight = this.getSurfaceHeight();
      final ContentShape contentShape2 = (ContentShape)this.ixlaNor.w;
      contentShape2.getCenter( this.center );
      contentShape2.getBounds( this.photoRect );
      // Each edge below pairs an on-screen target (half the surface size minus the content center)
      // with three inputs: an edge vector built from a projection value and z -0.1, a point on the
      // matching side of the shape's bounds at the front depth, and the view direction flattened
      // to the x-z or y-z plane.
      final float rightTarget = photoWidth / 2.0f - this.center[ 0 ];
      final float[] rightEdge = this.ray[ 0 ];
      rightEdge[ 0 ] = projection2.posY;
      rightEdge[ 1 ] = 0.0f;
      rightEdge[ 2 ] = -0.1f;
      OverlayHelper.normalize( rightEdge );
      this.intersection[ 0 ] = this.photoRect.right;
      this.intersection[ 1 ] = 0.0f;
      this.intersection[ 2 ] = translation[ 2 ];
      final float[] horizontalView = this.ray[ 1 ];
      horizontalView[ 0 ] = this.direction[ 0 ];
      horizontalView[ 1 ] = 0.0f;
      horizontalView[ 2 ] = this.direction[ 2 ];
      OverlayHelper.normalize( horizontalView );
      final float delta = solveBoundaryDelta( this.ray[ 0 ], this.intersection, this.ray[ 1 ], rightTarget, 0 );
      final float leftTarget = -photoWidth / 2.0f - this.center[ 0 ];
      final float[] leftEdge = this.ray[ 0 ];
      leftEdge[ 0 ] = projection2.posX;
      leftEdge[ 1 ] = 0.0f;
      leftEdge[ 2 ] = -0.1f;
      OverlayHelper.normalize( leftEdge );
      this.intersection[ 0 ] = this.photoRect.left;
      this.intersection[ 1 ] = 0.0f;
      this.intersection[ 2 ] = translation[ 2 ];
      final float delta2 = solveBoundaryDelta( this.ray[ 0 ], this.intersection, this.ray[ 1 ], leftTarget, 0 );
      final float topTarget = photoHeight / 2.0f - this.center[ 1 ];
      final float[] topEdge = this.ray[ 0 ];
      topEdge[ 0 ] = 0.0f;
      topEdge[ 1 ] = projection2.deltaY;
      topEdge[ 2 ] = -0.1f;
      OverlayHelper.normalize( topEdge );
      this.intersection[ 0 ] = 0.0f;
      this.intersection[ 1 ] = this.photoRect.top;
      this.intersection[ 2 ] = translation[ 2 ];
      final float[] verticalView = this.ray[ 1 ];
      verticalView[ 0 ] = 0.0f;
      verticalView[ 1 ] = this.direction[ 1 ];
      verticalView[ 2 ] = this.direction[ 2 ];
      OverlayHelper.normalize( verticalView );
      final float delta3 = solveBoundaryDelta( this.ray[ 0 ], this.intersection, this.ray[ 1 ], topTarget, 1 );
      final float bottomTarget = -photoHeight / 2.0f - this.center[ 1 ];
      final float[] bottomEdge = this.ray[ 0 ];
      bottomEdge[ 0 ] = 0.0f;
      bottomEdge[ 1 ] = projection2.deltaX;
      bottomEdge[ 2 ] = -0.1f;
      OverlayHelper.normalize( bottomEdge );
      this.intersection[ 0 ] = 0.0f;
      this.intersection[ 1 ] = this.photoRect.bottom;
      this.intersection[ 2 ] = translation[ 2 ];
      final float delta4 = solveBoundaryDelta( this.ray[ 0 ], this.intersection, this.ray[ 1 ], bottomTarget, 1 );
      // The largest of the four deltas decides the span; it is subtracted from the front surface's
      // z.
      this.cycleRange = -Math.max( Math.max( delta, delta2 ), Math.max( delta3, delta4 ) ) + translation[ 2 ];
      this.graphics.getProjection();
      final BaseSceneNode frontNode = this.surfaces.get( 0 );
      float[] nodeTranslation = frontNode.translation;
      final float frontDepth = -nodeTranslation[ 2 ];
      final float nearDepth = frontDepth - 0.1f;
      // overshoot is how far cycleRange exceeds the gap from the front surface to z = -0.1, or 0
      // otherwise. farLimit moves the depth cutoff of -5000 toward the viewer by that amount.
      final float overshoot = Math.max( 0.0f, this.cycleRange - nearDepth );
      final float farLimit = -( 5000.0f - overshoot );
      // Each following surface sits one such offset beyond the previous one; the z of array is
      // -cycleRange.
      float[] array = this.computeOffset( nodeTranslation, this.cycleRange );
      int lastIndex;
      // The loop ends at index size - 2 at the latest, or at the first surface whose depth would
      // reach farLimit. That leaves lastIndex for the closing surface placed after it.
      for ( lastIndex = 1; lastIndex < this.surfaces.size() - 1; ++lastIndex )
      {
         final BaseSceneNode node = this.surfaces.get( lastIndex );
         final float depth = nodeTranslation[ 2 ] + array[ 2 ];
         if ( depth <= farLimit )
         {
            break;
         }
         node.setTranslation( nodeTranslation[ 0 ] + array[ 0 ], nodeTranslation[ 1 ] + array[ 1 ], depth );
         nodeTranslation = node.translation;
      }
      // The closing surface gets a z offset of nearDepth - cycleRange along direction when the
      // span fits in front of the front surface; otherwise it gets computeOffset with overshoot.
      if ( this.cycleRange < nearDepth )
      {
         OverlayHelper.scale( this.direction, ( nearDepth - this.cycleRange ) / this.direction[ 2 ], array );
      }
      else
      {
         array = this.computeOffset( frontNode.translation, overshoot );
      }
      this.surfaces.get( lastIndex ).setTranslation( nodeTranslation[ 0 ] + array[ 0 ], nodeTranslation[ 1 ] + array[ 1 ], nodeTranslation[ 2 ] + array[ 2 ] );
      // Surfaces 0 through lastIndex are shown and the rest hidden, so visibleCount limits what
      // shiftSeries moves.
      for ( int j = 0; j <= lastIndex; ++j )
      {
         this.surfaces.get( j ).visible = true;
      }
      this.visibleCount = lastIndex + 1;
      for ( int k = this.visibleCount; k < this.surfaces.size(); ++k )
      {
         this.surfaces.get( k ).visible = false;
      }
      this.updateSurfaceHolders();
      // Only here does initialized become true, enabling setPosition, moveToBase and
      // getCycleDuration; wrapped is reset.
      this.initialized = true;
      this.wrapped = false;
   }

   @Override
   public final void setPosition( final float position )
   {
      if ( !this.initialized )
      {
         throw new IllegalStateException( "Unable to set postion in cycle - series is not initialized." );
      }
      float clampedPosition;
      if ( position < 0.0f )
      {
         clampedPosition = 0.0f;
      }
      else if ( position > 1.0f )
      {
         clampedPosition = 1.0f;
      }
      else
      {
         clampedPosition = position;
      }
      this.graphics.getProjection();
      final float[] translation = this.surfaces.get( 0 ).translation;
      final float startX = translation[ 0 ];
      final float startY = translation[ 1 ];
      final float cycleRange = this.cycleRange;
      // The distance passed makes the plane z equal cycleRange * p - 0.1 - cycleRange, so the
      // front surface lands at that depth. With cycleRange 2, p = 0 gives -2.1, p = 0.5 gives -1.1
      // and p = 1 gives -0.1.
      this.shiftSeries( this.computeOffset( translation, translation[ 2 ] - ( cycleRange * clampedPosition + ( -0.1f - cycleRange ) ) ) );
      ( (ContentShape)this.ixlaNor.w ).morph( startX, startY, translation[ 0 ], translation[ 1 ], 1.0f );
   }

   @Override
   public final void advance( final float step )
   {
      this.graphics.getProjection();
      final float[] translation = this.surfaces.get( 0 ).translation;
      // Start x and y are copied before the shift, so morph gets both the old and the current
      // front position.
      final float startX = translation[ 0 ];
      final float startY = translation[ 1 ];
      final float frontDepth = -translation[ 2 ];
      // nearDepth is the distance left before the front surface passes z = -0.1.
      final float nearDepth = frontDepth - 0.1f;
      OverlayHelper.scale( this.direction, -( step * this.cycleStep ), this.offset );
      final float offsetDepth = this.offset[ 2 ];
      // When the move would carry the front past z = -0.1, it is split in two: wrapOffset brings
      // the front to -0.1, then offset steps back by cycleRange minus the excess modulo
      // cycleRange. For example, front z -1.1, cycleRange 2 and an offset z of 1.5 give an excess
      // of 0.5 and a final front z of -0.1 - 2 + 0.5 = -1.6.
      if ( offsetDepth >= nearDepth )
      {
         this.wrapped = true;
         final float cycleRange = this.cycleRange;
         OverlayHelper.scale( this.direction, nearDepth / this.direction[ 2 ], this.wrapOffset );
         OverlayHelper.scale( this.direction, -( cycleRange - ( offsetDepth - nearDepth ) % cycleRange ) / this.direction[ 2 ], this.offset );
         OverlayHelper.add( this.wrapOffset, this.offset, this.offset );
      }
      this.shiftSeries( this.offset );
      ( (ContentShape)this.ixlaNor.w ).morph( startX, startY, translation[ 0 ], translation[ 1 ], 1.0f );
   }
}
