// Stand-in for the Mobile Ads SDK's adaptive banner sizes: the full width, 50 dp high, or 90 dp
// for the large style on a wide screen.
package adsutil;

import android.content.Context;

import mobileads.AdDimensions;

public final class AdSizes {
    public static AdDimensions forWidth(Context context, int widthDp, int style) {
        return new AdDimensions(widthDp, style == 2 && widthDp >= 728 ? 90 : 50);
    }
}
