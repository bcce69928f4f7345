// Stand-in for the Mobile Ads SDK's ad size: a width and height in dp.
package mobileads;

import android.content.Context;

public final class AdDimensions {
    /** The fixed banner of the banner placeholder, 300 x 250 dp. */
    public static final AdDimensions FIXED_BANNER = new AdDimensions(300, 250);

    public final int width;
    public final int height;
    public boolean adaptive;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int widthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int heightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
