/*
 * Implements AdManager by forwarding calls to the SessionCallbacks held in adsManager. Native,
 * banner and selection requests are first gated by a network check and then by remote
 * configuration. They look up entries by name in the configuration's rates, flags or tags,
 * translate the name through the AdsIdentifiers tables, and pass the resulting IDs to adsManager.
 * When the device is offline or the name is not configured, these requests return false or null
 * without asking adsManager for an ad.
 */
package app.ads2;

import android.app.Activity;

import analytics.AnalyticsTracker;

import config.AdConfigSource;
import app.photo.control.SessionCallbacks;
import app.photo.control.SessionData;
import app.photo.control.StateQuery;
import app.device.NetworkStatus;
import fan.FanAdsManager;

import app.photo.presenter.ScreenSize;
import app.remoteconfig.RemoteConfig;
import host.ActivityHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdsFacadeImpl implements AdManager {

    public final AdConfigSource configurationProvider;
    public final SessionCallbacks adsManager;
    public final FanAdsManager fanAdsManager;
    public final NetworkStatus networkStatusProvider;
    public final AnalyticsTracker analyticsTracker;

    public AdsFacadeImpl(
            NetworkStatus networkStatusProvider,
            SessionCallbacks adsManager,
            FanAdsManager fanAdsManager,
            AdConfigSource configurationProvider,
            AnalyticsTracker analyticsTracker
    ) {

        // Every dependency is checked here, so the methods below dereference the fields without
        // null checks.
        if (networkStatusProvider == null) {
            throw new IllegalArgumentException("networkStatusProvider cannot be null");
        }

        if (adsManager == null) {
            throw new IllegalArgumentException("adsManager cannot be null");
        }

        if (fanAdsManager == null) {
            throw new IllegalArgumentException("fanAdsManager cannot be null");
        }

        if (configurationProvider == null) {
            throw new IllegalArgumentException("configurationProvider cannot be null");
        }

        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null");
        }

        this.configurationProvider = configurationProvider;
        this.adsManager = adsManager;
        this.fanAdsManager = fanAdsManager;
        this.networkStatusProvider = networkStatusProvider;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Calls onSessionDestroy before onSessionError on the delegate, in that order.
     */
    @Override
    public void initialize(ActivityHost activityHost) {
        this.adsManager.onSessionDestroy(activityHost);
        this.adsManager.onSessionError(activityHost);
    }

    @Override
    public RemoteConfig.ConfigurationSettings.SamplingRate selectAdToLoad(Activity activity, String... adNames) {
        this.adsManager.getClass();
        // When offline, the method returns null without reading the configuration.
        if (this.networkStatusProvider.isNetworkConnected()) {
            ArrayList arrayList = new ArrayList();
            List<RemoteConfig.ConfigurationSettings.SamplingRate> list = this.configurationProvider.getConfig().settings.rates;
            // For each requested name, takes the first rate with an equal name. Names missing from
            // the configuration are skipped, and a name repeated in adNames adds its rate again.
            // Example: adNames {"a", "b", "c"} with rates for b and c yields [b, c].
            for (String str : adNames) {
                RemoteConfig.ConfigurationSettings.SamplingRate rate = null;
                Iterator<RemoteConfig.ConfigurationSettings.SamplingRate> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        RemoteConfig.ConfigurationSettings.SamplingRate next = it.next();
                        if (next.name.equals(str)) {
                            rate = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (rate != null) {
                    arrayList.add(rate);
                }
            }
            if (arrayList.size() > 0) {
                String[] strArr = new String[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    // Unit IDs are built in the same order as arrayList, so a position in strArr
                    // is also a position in arrayList. A rate name absent from adUnitIds gives a
                    // null entry.
                    strArr[i] = AdsIdentifiers.adUnitIds.get(((RemoteConfig.ConfigurationSettings.SamplingRate) arrayList.get(i)).name);
                }
                // A negative index from the delegate means no ad was picked. In the example above,
                // index 1 returns rate c and -1 returns null.
                int index = this.adsManager.getPermissionRequestCode(activity, strArr);
                if (index >= 0) {
                    return (RemoteConfig.ConfigurationSettings.SamplingRate) arrayList.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Each of the five lifecycle hooks below forwards to exactly one delegate method and does
     * nothing else.
     */
    @Override
    public void onActivityStart(ActivityHost activityHost) {
        this.adsManager.onSessionPause(activityHost);
    }

    @Override
    public void onActivityStop(ActivityHost activityHost) {
        this.adsManager.onSessionResume(activityHost);
    }

    @Override
    public void onResume(ActivityHost activityHost) {
        this.adsManager.onSessionStart(activityHost);
    }

    @Override
    public void onPause(ActivityHost activityHost) {
        // The boolean from isSessionReady is discarded.
        this.adsManager.isSessionReady(activityHost);
    }

    @Override
    public void onDestroy(ActivityHost activityHost) {
        this.adsManager.onSessionStop(activityHost);
    }

    @Override
    public boolean showNativeAd(ActivityHost activityHost, int i, int i2, StateQuery presenter) {
        // Unlike the other request methods, this one rejects a null host before the network check.
        if (activityHost == null) {
            throw new IllegalArgumentException("activity cannot be null");
        }
        this.adsManager.getClass();
        if (this.networkStatusProvider.isNetworkConnected()) {
            // The first non-null flag named native_main_adv wins; its ViewOptions from
            // nativeAdTypes, the flag and both ints go to tryStartCapture, whose result is
            // returned directly.
            for (RemoteConfig.ConfigurationSettings.ConfigFlag configFlag : this.configurationProvider.getConfig().settings.flags) {
                if (configFlag != null && configFlag.name.equals("native_main_adv")) {
                    return this.adsManager.tryStartCapture(activityHost, AdsIdentifiers.nativeAdTypes.get("native_main_adv"), configFlag, i, i2, presenter);
                }
            }
            // Reached only when online with no matching flag; the event is logged and the method
            // then falls through to the offline path.
            this.analyticsTracker.trackEvent("native_ads_not_conf");
        }
        // Reached when offline or when no flag matched, never after tryStartCapture; its result is
        // ignored.
        presenter.isAvailable();
        return false;
    }

    @Override
    public boolean showMainBanner(ActivityHost ixlaNorActivity, int i, int i2) {
        this.adsManager.getClass();
        if (this.networkStatusProvider.isNetworkConnected()) {
            for (RemoteConfig.ConfigurationSettings.TagEntry tagEntry : this.configurationProvider.getConfig().settings.tags) {
                // Only the banner_main_iab tag enables this, with its layout entry and unit ID
                // taken from AdsIdentifiers.
                if (tagEntry.name.equals("banner_main_iab")) {
                    return this.adsManager.isCaptureAllowed(ixlaNorActivity, AdsIdentifiers.bannerLayoutIds.get("banner_main_iab").intValue(), AdsIdentifiers.adUnitIds.get("banner_main_iab"), i, i2);
                }
            }
        }
        return false;
    }

    @Override
    public boolean showAdBanner(ActivityHost activityHost, String adName, boolean z, boolean z2, int i, ScreenSize screenSize) {
        this.adsManager.getClass();
        if (this.networkStatusProvider.isNetworkConnected()) {
            for (RemoteConfig.ConfigurationSettings.TagEntry tagEntry : this.configurationProvider.getConfig().settings.tags) {
                // adName must be a key of bannerLayoutIds as well as a configured tag, because
                // unboxing a missing Integer throws NullPointerException.
                if (tagEntry.name.equals(adName)) {
                    return this.adsManager.onCaptureSetup(activityHost, AdsIdentifiers.bannerLayoutIds.get(adName).intValue(), AdsIdentifiers.adUnitIds.get(adName), z, z2, i, screenSize);
                }
            }
        }
        return false;
    }

    @Override
    public boolean canShowInterstitial(ActivityHost ixlaNorActivity) {
        this.adsManager.getClass();
        // Not gated by network or configuration; the answer comes from the delegate alone.
        return this.adsManager.isSessionActive(ixlaNorActivity);
    }

    @Override
    public boolean showRewardedAd(ActivityHost ixlaNorActivity, SessionData consentCheckCallback) {
        this.adsManager.getClass();
        // The delegate is called unconditionally, and the method reports true regardless of its
        // outcome.
        this.adsManager.onSessionUpdate(ixlaNorActivity, consentCheckCallback);
        return true;
    }
}
