// Stand-in for the Mobile Ads SDK's interstitial ad: none is ever ready, so each load reports
// "no fill".
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.LoadError;
import adcore.LoadRequest;
import callbacks.FullScreenCallback;
import preview.PreviewFrameListener;

public final class Interstitial {
    public FullScreenCallback closeCallback;

    public static void load(Context context, String adUnitId, LoadRequest request, PreviewFrameListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadError(3, "No fill.")));
    }

    public void setCloseCallback(FullScreenCallback callback) {
        closeCallback = callback;
    }

    /**
     * Closes at once; the SDK first shows the ad.
     */
    public void show(Activity activity) {
        if (closeCallback != null) {
            closeCallback.onAdClosed();
        }
    }
}
