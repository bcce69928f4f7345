// Stand-in for the Mobile Ads SDK's ad loader builder: the loader it builds answers every request
// with an empty native ad on the main thread.
package client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.Vh;
import com.google.android.gms.internal.ads.Xh;
import com.google.android.gms.internal.ads.ad;

import ads.client.AdRequestParcel;
import ads.client.FallbackAd;

/**
 * Unlike the real SDK's builder, this one drops the ad listener and native options, and its loader
 * posts one empty ad whatever count is asked for, with isLoading always false.
 */
public final class LoaderBuilderProxy {
    public final String adUnitId;
    public Xh nativeListener;

    public LoaderBuilderProxy(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void addNativeListener(Xh listener) throws RemoteException {
        nativeListener = listener;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
    }

    public void setNativeOptions(ad options) throws RemoteException {
    }

    public FallbackAd build() throws RemoteException {
        return new FallbackAd() {
            @Override
            public String getAdapterClassName() {
                return null;
            }

            @Override
            public String getResponseId() {
                return null;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public void loadAd(AdRequestParcel request) {
                loadAds(request, 1);
            }

            @Override
            public void loadAds(AdRequestParcel request, int count) {
                Log.i("Ads", "native ad " + adUnitId + " loads empty");
                if (nativeListener != null) {
                    new Handler(Looper.getMainLooper()).post(() -> nativeListener.listener.b(new Vh()));
                }
            }
        };
    }
}
