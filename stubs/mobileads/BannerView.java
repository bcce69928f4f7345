// Stand-in for the Mobile Ads SDK's banner view: it stays empty, and a load reports it loaded.
package mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import adcore.LoadRequest;

public final class BannerView extends FrameLayout {
    public String adUnitId;
    public AdEventListener adListener;
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the size, while the Mobile Ads SDK's AdView keeps it and allows setting it
     * only once.
     */
    public void setAdSize(AdDimensions size) {
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdEventListener listener) {
        adListener = listener;
    }

    public void load(LoadRequest request) {
        Log.i("Ads", "banner " + adUnitId + " loads empty");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdEvent();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
