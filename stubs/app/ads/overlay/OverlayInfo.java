// Stand-in for the Mobile Ads SDK's ad launcher intent info: the intent that an ad opens.
package app.ads.overlay;

import android.content.Intent;

public final class OverlayInfo {
    public final Intent data;
    public final boolean fullScreen;

    public OverlayInfo(Intent data, boolean fullScreen) {
        this.data = data;
        this.fullScreen = fullScreen;
    }
}
