package n4;

import android.graphics.BitmapFactory;

import app.graphics.BaseBitmapOptionsFactory;

/**
 * Decode options for gallery thumbnails: the largest power-of-two sampling that keeps both sides
 * at least as long as the largest thumbnail side.
 */
public final class SampleOptionsCalculator extends BaseBitmapOptionsFactory {
    public static final int MIN_SIDE = 350;

    public SampleOptionsCalculator() {
        super(1);
    }

    public BitmapFactory.Options calculateOptions(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles while both sides still reach 350 at the next step: 4000 x 3000 stops at 8 (500 x
        // 375). A side already below 350 keeps 1.
        while (getSampledDimension(width, options.inSampleSize * 2) >= MIN_SIDE
                && getSampledDimension(height, options.inSampleSize * 2) >= MIN_SIDE) {
            options.inSampleSize *= 2;
        }
        return options;
    }
}
