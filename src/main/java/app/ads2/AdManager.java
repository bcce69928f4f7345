/*
 * Declares the ad operations an activity host drives: picking one configured ad from a list of
 * names, forwarding lifecycle events, and requesting native, main banner, named banner,
 * interstitial and rewarded ads, with each request giving a boolean result.
 */
package app.ads2;

import android.app.Activity;

import app.photo.presenter.ScreenSize;
import app.remoteconfig.RemoteConfig;
import app.photo.control.SessionData;
import app.photo.control.StateQuery;
import host.ActivityHost;

public interface AdManager {
    /**
     * In AdsFacadeImpl, returns one of the sampling-rate entries whose name is among adNames, or
     * null when none is chosen.
     */
    RemoteConfig.ConfigurationSettings.SamplingRate selectAdToLoad(Activity activity, String... adNames);

    void onResume(ActivityHost activityHost);

    void onPause(ActivityHost activityHost);

    void onDestroy(ActivityHost activityHost);

    boolean showNativeAd(ActivityHost activityHost, int i, int i2, StateQuery presenter);

    boolean showMainBanner(ActivityHost ixlaNorActivity, int i, int i2);

    boolean canShowInterstitial(ActivityHost ixlaNorActivity);

    boolean showRewardedAd(ActivityHost ixlaNorActivity, SessionData consentCheckCallback);

    void initialize(ActivityHost activityHost);

    void onActivityStart(ActivityHost activityHost);

    void onActivityStop(ActivityHost activityHost);

    boolean showAdBanner(ActivityHost activityHost, String adName, boolean z, boolean z2, int i, ScreenSize screenSize);
}
