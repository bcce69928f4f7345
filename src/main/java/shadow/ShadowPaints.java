/*
 * Bundles the paints, colors and path used to draw a shadow, with gradient stops and color slots
 * shared by every instance.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints
{
   /**
    * -16777216 is 0xFF000000, opaque black, passed to ColorUtil.withAlpha with 68.
    */
   public int ambientColor = colors.ColorUtil.withAlpha( -16777216, 68 );
   public final Paint ambientPaint;
   public final Paint clearPaint;
   public int fillColor;
   public final Paint shadowPaint;
   public final Path shadowPath;
   public static final float[] shadowStops = new float[]{ 0.0F, 0.5F, 1.0F };
   /**
    * Zero-filled and sized to match shadowStops; likewise spotColors matches the four spotStops.
    */
   public static final int[] shadowColors = new int[3];
   public int spotColor = colors.ColorUtil.withAlpha( -16777216, 20 );
   public final Paint spotPaint;
   public static final float[] spotStops = new float[]{ 0.0F, 0.0F, 0.5F, 1.0F };
   public static final int[] spotColors = new int[4];

   public ShadowPaints()
   {
      this.shadowPath = new Path();
      this.clearPaint = new Paint();
      this.ambientPaint = new Paint();
      this.ambientPaint.setColor( this.ambientColor );
      this.fillColor = colors.ColorUtil.withAlpha( -16777216, 0 );
      this.clearPaint.setColor( 0 );
      // Flag 4 is Paint.DITHER_FLAG. spotPaint is copied after setStyle, so it also fills.
      this.shadowPaint = new Paint( 4 );
      this.shadowPaint.setStyle( Paint.Style.FILL );
      this.spotPaint = new Paint( this.shadowPaint );
   }
}
