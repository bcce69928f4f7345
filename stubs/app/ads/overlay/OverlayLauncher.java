// Stand-in for the Mobile Ads SDK's ad launcher: opens the ad's intent.
package app.ads.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.cx;

public final class OverlayLauncher {
    public static boolean launch(Context context, OverlayInfo info, String adId, Intent intent, cx callback, String requestId) {
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onStarted(requestId);
        }
        return true;
    }
}
