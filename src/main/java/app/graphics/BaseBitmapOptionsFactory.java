package app.graphics;

import android.graphics.BitmapFactory;

/**
 * Base of the bitmap decode option factories: the sampled size rule and plain full-size options.
 * The kind tells the factories apart.
 */
public class BaseBitmapOptionsFactory {
    public final int kind;

    public BaseBitmapOptionsFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Size of one side after decoding with the given inSampleSize, rounded up as the JPEG decoder
     * does; e.g. 1001 sampled by 2 gives 501.
     */
    public static int getSampledDimension(int size, int sampleSize) {
        // Integer ceiling division; a sampleSize of 0 throws ArithmeticException.
        return (size + sampleSize - 1) / sampleSize;
    }

    /**
     * Default options whatever the sizes, so the bitmap decodes at full size.
     */
    public BitmapFactory.Options createDecodeOptions(int bitmapWidth, int bitmapHeight) {
        return new BitmapFactory.Options();
    }
}
