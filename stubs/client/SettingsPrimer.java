// Stand-in for a Mobile Ads SDK warm-up step; the stand-in has nothing to warm up.
package client;

import android.content.Context;

public final class SettingsPrimer {
    public SettingsPrimer(Context context) {
    }
}
