/*
 * Chooses a border bitmap (small or large) that fits an image of given pixel size, judged by how
 * much of the image's width and height the border would cover. The constructor loads both borders
 * once through the ResourceProvider and converts them to BitmapArgb, so each selection only
 * compares sizes. selectBitmap tries the small border first unless the large one is permitted. It
 * falls back to the large border and returns null when neither fits or the image size is not
 * positive.
 */
package app.media;

import android.graphics.Bitmap;

import com.evdenor.corelibrary.data.BitmapArgb;
import com.evdenor.ixlanor.R;

public final class ArgbBitmapSelector implements BitmapSelector {

    public final ResourceProvider dataProvider;
    public final BitmapArgb smallBitmap;
    public final BitmapArgb largeBitmap;

    public ArgbBitmapSelector(
            ResourceProvider dataProvider) {
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        this.dataProvider = dataProvider;

        // Each Android bitmap is recycled right after conversion, so only the BitmapArgb fields
        // may be used after this point.
        Bitmap androidBitmap = dataProvider.getBitmap(R.drawable.insta_box_border_small);
        this.smallBitmap = new BitmapArgb(androidBitmap);
        androidBitmap.recycle();

        androidBitmap = dataProvider.getBitmap(R.drawable.insta_box_border_large);
        this.largeBitmap = new BitmapArgb(androidBitmap);
        androidBitmap.recycle();
    }

    @Override
    public BitmapArgb selectBitmap(int imageWidth, int imageHeight, boolean permitLargeBorder) {
        // Zero or negative sizes skip both checks and yield null, which also avoids dividing by
        // zero below.
        if (imageWidth > 0 && imageHeight > 0) {
            if (!permitLargeBorder) {
                float smallRatioW = (float) this.smallBitmap.width / imageWidth;
                float smallRatioH = (float) this.smallBitmap.height / imageHeight;

                // A 200x40 border on a 1000x400 image gives ratios 0.2 and 0.1, so the small
                // border fits.
                if (smallRatioW <= 0.4f && smallRatioH <= 0.2f) {
                    return this.smallBitmap;
                }
            }

            // Reached when the large border is permitted or the small one did not fit; it may
            // cover up to 0.8 of the width but still only 0.2 of the height.
            float largeRatioW = (float) this.largeBitmap.width / imageWidth;
            float largeRatioH = (float) this.largeBitmap.height / imageHeight;
            if (largeRatioW <= 0.8f && largeRatioH <= 0.2f) {
                return this.largeBitmap;
            }
        }

        return null;
    }
}
