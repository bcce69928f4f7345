/*
 * Factory contract for ad objects created across a binder boundary. Each method builds one kind of
 * manager, utility or builder from a wrapped context. Most methods take an adapter creator and end
 * with an int version. createSearchAdManager has no adapter creator, and createAdOverlay and
 * createAdapterVersion take only wrapped objects.
 */
package ads.client;

import android.os.IInterface;

import app.wrapper.IWrapper;
import com.google.android.gms.internal.ads.Dg;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.pj;

public interface IAdCreator extends IInterface {
   AdManager createInterstitialAdManager(IWrapper context, AdSizeParcel adSize, String adUnitId, Dg adapterCreator, int version);

   pj createRewardedAdManager(IWrapper context, String adUnitId, Dg adapterCreator, int version);

   ai createOfflineUtils(IWrapper context, Dg adapterCreator, int version);

   AdManager createAppOpenAdManager(IWrapper context, AdSizeParcel adSize, String adUnitId, Dg adapterCreator, int version);

   AdSessionManager createSessionManager(IWrapper context, Dg adapterCreator, int version);

   AdServiceManager createServiceManager(IWrapper context, Dg adapterCreator, int version);

   /**
    * Takes neither an adapter creator nor an ad unit id, only the wrapped context and the version.
    */
   AppSettings createAppSettings(IWrapper context, int version);

   hi createAdOverlay(IWrapper activity);

   /**
    * SearchAdLoader passes its query string in the adUnitId slot.
    */
   AdManager createSearchAdManager(IWrapper context, AdSizeParcel adSize, String adUnitId, int version);

   AdManager createBannerAdManager(IWrapper context, AdSizeParcel adSize, String adUnitId, Dg adapterCreator, int version);

   nd createAdapterVersion(IWrapper source, IWrapper target);

   ik createSignalGenerator(IWrapper context, Dg adapterCreator, int version);

   AdLoaderBuilder createAdLoaderBuilder(IWrapper context, String adUnitId, Dg adapterCreator, int version);
}
