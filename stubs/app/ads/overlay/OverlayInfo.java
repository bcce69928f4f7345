// Stand-in for the Mobile Ads SDK's ad launcher intent info: the intent that an ad opens.
package app.ads.overlay;

import android.content.Intent;

public final class OverlayInfo {
    public Intent data;
    public boolean fullScreen;
}
