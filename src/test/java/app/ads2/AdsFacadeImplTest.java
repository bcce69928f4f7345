/*
 * Tests the ad facade against a recording proxy of the ad provider, which logs each call as its
 * method name and arguments, so the tests can check which requests went out and with what. The
 * facade reads a saved remote config with one banner and two interstitials under a null country
 * code, and no native entry. The network is switched by shadowing the active network's
 * capabilities. Offline, every request fails without reaching the provider or the analytics;
 * online, only configured names get through.
 */
package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.consent.AnalyticsConsentManager;
import app.device.CountryInfo;
import app.device.ModernNetworkStatus;
import app.media.ConfigPreferences;
import app.media.FileStorage;
import app.photo.control.SessionCallbacks;
import app.photo.control.StateQuery;
import config.AdConfigParser;
import fan.FanAdsManager;
import host.ActivityHost;
import logging.LoggerImpl;

/**
 * The facade asks the ad provider for a placement only when the network is up and the saved remote
 * config names the placement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsFacadeImplTest {
    /**
     * Robolectric's application context, which the preferences, the network status and the whole
     * ads stack read from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {method name, argument array}; the array is null for a call without arguments,
     * as Proxy passes it.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final List<String> presenterCalls = new ArrayList<>();
    /**
     * Answers 1 to int methods, true to boolean methods and null to all others, so every provider
     * request looks accepted.
     */
    private final SessionCallbacks provider = (SessionCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SessionCallbacks.class}, (proxy, method, args) -> {
                calls.add(new Object[]{method.getName(), args});
                return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? true : null;
            });
    /**
     * Returns null from every method, so the host carries no state of its own.
     */
    private final ActivityHost host = (ActivityHost) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ActivityHost.class}, (proxy, method, args) -> null);
    /**
     * Records each availability check; both tests expect exactly one, from the native ad request.
     */
    private final StateQuery presenter = new StateQuery() {
        @Override
        public boolean isAvailable() {
            presenterCalls.add("isAvailable");
            return true;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    };

    /**
     * Online means the capabilities carry the Wi-Fi transport; offline means empty capabilities,
     * which the network status counts as disconnected.
     */
    private void setOnline(boolean online) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private AdsFacadeImpl facade(AnalyticsConsentManager analytics) {
        ConfigPreferences preferences = new ConfigPreferences(context);
        // Stored as the config the parser reads: banner_view, plus interstitial_view_high and
        // interstitial_view_primary at rate 1 each.
        preferences.putString("{\"entries\":[{\"countryCode\":null,\"adConfig\":{\"banners\":[{\"id\":\"banner_view\"}],"
                + "\"interstitials\":[{\"id\":\"interstitial_view_high\",\"rate\":1},{\"id\":\"interstitial_view_primary\",\"rate\":1}]}}]}");
        LoggerImpl logger = new LoggerImpl();
        ModernNetworkStatus network = new ModernNetworkStatus(context);
        AdConfigParser config = new AdConfigParser(preferences, context, new CountryInfo(context), () -> null,
                network, analytics, logger, new FileStorage(logger));
        // The same consent manager is passed to the config and to the facade, and the tests read
        // its recorded events.
        return new AdsFacadeImpl(network, provider, new FanAdsManager(), config, analytics);
    }

    @Test
    public void nothingIsRequestedOffline() {
        AnalyticsConsentManager analytics = new AnalyticsConsentManager(context, new ConfigPreferences(context), new CountryInfo(context));
        AdsFacadeImpl facade = facade(analytics);
        setOnline(false);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Event count before the requests, compared at the end to show that offline requests log
        // nothing.
        int events = analytics.analytics.events.size();

        assertFalse(facade.showAdBanner(host, "banner_view", false, false, 0, null));
        assertFalse(facade.showMainBanner(host, 100, 100));
        assertNull(facade.selectAdToLoad(activity, "interstitial_view_high"));
        assertFalse(facade.showNativeAd(host, 100, 100, presenter));
        // Even offline, the native path asks the presenter once whether it is available.
        assertEquals(List.of("isAvailable"), presenterCalls);
        assertEquals(events, analytics.analytics.events.size());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void onlineOnlyConfiguredPlacementsReachTheProvider() {
        AnalyticsConsentManager analytics = new AnalyticsConsentManager(context, new ConfigPreferences(context), new CountryInfo(context));
        AdsFacadeImpl facade = facade(analytics);
        setOnline(true);
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        // banner_crop_top is not configured, and the main banner is refused as well, both without
        // touching the provider.
        assertFalse(facade.showAdBanner(host, "banner_crop_top", true, false, 0, null));
        assertFalse(facade.showMainBanner(host, 100, 100));
        assertTrue(calls.isEmpty());

        assertTrue(facade.showAdBanner(host, "banner_view", false, false, 0, null));
        // First provider call: onCaptureSetup, with 0x7f08004e as argument 1 and the configured
        // banner id as argument 2.
        assertEquals("onCaptureSetup", calls.get(0)[0]);
        assertEquals(0x7f08004e, ((Object[]) calls.get(0)[1])[1]);
        assertEquals("<AD_UNIT_ID_BANNER_VIEW>", ((Object[]) calls.get(0)[1])[2]);

        // Unconfigured names are dropped; the provider's index points into the rest, in asked order.
        assertEquals("interstitial_view_high",
                facade.selectAdToLoad(activity, "interstitial_view_medium", "interstitial_view_primary", "interstitial_view_high").name);
        // The provider got two ids: medium was dropped, and primary and high keep their asked
        // order. The proxy answers 1 for an int, and index 1 of {primary, high} is high, which the
        // selection returned.
        assertArrayEquals(new String[]{"<AD_UNIT_ID_INTERSTITIAL_VIEW_PRIMARY>", "<AD_UNIT_ID_INTERSTITIAL_VIEW_HIGH>"},
                (String[]) ((Object[]) calls.get(1)[1])[1]);

        // No native entry: the presenter falls back and the gap is tracked.
        assertFalse(facade.showNativeAd(host, 100, 100, presenter));
        assertEquals(List.of("isAvailable"), presenterCalls);
        // The last analytics event marks the missing native entry, and the call count staying at 2
        // shows that the provider was never asked.
        assertEquals("native_ads_not_conf", analytics.analytics.events.get(analytics.analytics.events.size() - 1));
        assertEquals(2, calls.size());
    }
}
