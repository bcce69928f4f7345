/*
 * Builds a PromoDialog from two promo configs, a saved config document and the real resource,
 * preference and analytics helpers, then drives it on the main looper. The enabled promo is picked
 * and its loader's view settles. The positive button then starts a store intent and logs an event.
 * Once the promoted package is installed, the promo is dropped.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evdenor.ixlanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.consent.AnalyticsConsentManager;
import app.device.CountryInfo;
import app.device.ModernNetworkStatus;
import app.device.ResourcesDeviceInfo;
import app.media.AndroidResourceReader;
import app.media.ConfigPreferences;
import app.media.FileStorage;
import app.remoteconfig.RemoteConfig;
import config.AdConfig;
import config.AdConfigParser;
import logging.LoggerImpl;

/**
 * The promo that the remote config turns on opens its dialog, whose button opens the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each promo's file names, preference key and store link derive from its id. primaryOnly picks
     * whether its primary switch is showJellifyPromo or showCameraClashPromo, while the secondary
     * switch is always showJellifyGalleryPromo.
     */
    private static PromoConfig promo(String id, String packageName, boolean primaryOnly) {
        return new PromoConfig(id, id + "_promo.gif", id + "_promo.jpg", packageName, "https://store.example/" + id,
                "shown_" + id + "_promo_version",
                new Bounds(R.string.ic_promo_analytics_data, R.string.weather_placeholder, R.drawable.jellify_3, R.string.promo_dismiss),
                new PromoConfig.Filter() {
                    @Override
                    public boolean isPrimaryPromoEnabled(RemoteConfig config) {
                        return primaryOnly ? ((AdConfig) config).showJellifyPromo : ((AdConfig) config).showCameraClashPromo;
                    }

                    @Override
                    public boolean isSecondaryPromoEnabled(RemoteConfig config) {
                        return ((AdConfig) config).showJellifyGalleryPromo;
                    }
                });
    }

    @Test
    public void theEnabledPromoOfAnAppNotInstalledOpensTheStore() {
        ConfigPreferences preferences = new ConfigPreferences(activity);
        // A single entry with no country and showJellifyPromo on. The other switches are absent,
        // so only the promo built with primaryOnly true qualifies as primary, and no promo
        // qualifies as secondary.
        preferences.putString("{\"entries\":[{\"countryCode\":null,\"adConfig\":{\"banners\":[],\"interstitials\":[]},"
                + "\"showJellifyPromo\":true}]}");
        LoggerImpl logger = new LoggerImpl();
        FileStorage files = new FileStorage(logger);
        AndroidResourceReader resources = new AndroidResourceReader(logger, activity, files);
        AnalyticsConsentManager analytics = new AnalyticsConsentManager(activity, preferences, new CountryInfo(activity));
        // The downloader answers null, so the dialog works only from the saved document.
        AdConfigParser config = new AdConfigParser(preferences, activity, new CountryInfo(activity), () -> null,
                new ModernNetworkStatus(activity), analytics, logger, files);
        PromoConfig[] promos = {promo("cc", "com.example.cc", false), promo("jellify", "com.example.jellify", true)};
        PromoDialog promoDialog = new PromoDialog(promos, new ResourcesDeviceInfo(activity, resources), config, analytics,
                files, preferences, resources);
        assertSame(promos[1], promoDialog.getPrimaryCache());
        assertNull(promoDialog.getSecondaryCache());

        PromoDialog.Loader loader = promoDialog.createLoader(activity);
        PromoDialogView view = (PromoDialogView) loader.dismissible;
        // Idles the main looper up to 500 times, stopping as soon as the view leaves state 0.
        for (int i = 0; i < 500 && view.getState() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No image was downloaded, so the built-in one shows.
        assertEquals(1, view.getState());
        // Clicking the positive button starts an ACTION_VIEW intent aimed at the store package,
        // carrying the promo's store link.
        loader.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://store.example/jellify", intent.getDataString());
        // The last analytics event names the promo id jellify.
        assertEquals("promo_visit_jellify_visit_1", analytics.analytics.events.get(analytics.analytics.events.size() - 1));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.jellify";
        // Installing the promoted package after construction still drops the promo, so the
        // installed check runs at each call and not only once.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        assertNull(promoDialog.getPrimaryCache());
        assertNull(promoDialog.createLoader(activity));
    }
}
