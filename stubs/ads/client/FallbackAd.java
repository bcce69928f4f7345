// Stand-in for the Mobile Ads SDK's ad loader interface.
package ads.client;

import android.os.RemoteException;

public interface FallbackAd {
    String getAdapterClassName() throws RemoteException;

    String getResponseId() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void loadAd(AdRequestParcel request) throws RemoteException;

    void loadAds(AdRequestParcel request, int count) throws RemoteException;
}
