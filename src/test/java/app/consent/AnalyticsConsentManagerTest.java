/*
 * Tests how the consent manager turns the stored agreement into analytics collection, the four
 * consent types and the ad consent singleton. The SIM country is set through the telephony shadow
 * before each manager is built. An accepted agreement takes effect only after refresh. A stored
 * google_analytics_agreement of 1 grants everything for a "us" SIM, while with 0 and a "de" SIM,
 * collection and ad consent are off but the consent types still read granted.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdConsentManager;
import app.device.CountryInfo;
import app.media.ConfigPreferences;

/**
 * Analytics and ad consent follow the agreement stored in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsConsentManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every manager in a test, so values put here are what the next manager built reads.
     */
    private final ConfigPreferences preferences = new ConfigPreferences(context);

    private AnalyticsConsentManager manager(String country) {
        // Sets the SIM country before construction and gives each manager a fresh CountryInfo.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso(country);
        return new AnalyticsConsentManager(context, preferences, new CountryInfo(context));
    }

    private static void assertConsent(FirebaseAnalytics analytics, ConsentStatus status) {
        // Exactly four consent types are recorded, and each one is checked against the same
        // expected status.
        assertEquals(4, analytics.consent.size());
        for (ConsentType type : ConsentType.values()) {
            assertEquals(status, analytics.consent.get(type));
        }
    }

    @Test
    public void withoutAgreementEverythingIsDeniedUntilTheAgreementIsAccepted() {
        AnalyticsConsentManager manager = manager("us");
        assertFalse(manager.analytics.collectionEnabled);
        assertFalse(AdConsentManager.getInstance().consent);
        assertConsent(manager.analytics, ConsentStatus.DENIED);

        manager.setAgreementAccepted();
        // Accepting stores the agreement, but collection stays off until refresh reads it again.
        assertFalse(manager.analytics.collectionEnabled);
        manager.refresh();
        assertTrue(manager.analytics.collectionEnabled);
        assertTrue(AdConsentManager.getInstance().consent);
        assertConsent(manager.analytics, ConsentStatus.GRANTED);
    }

    @Test
    public void theOlderAgreementAlsoGrantsButConsentTypesAreLeftAloneInTheUnion() {
        // Written before the manager is built, so construction already sees the older agreement.
        preferences.putInt("google_analytics_agreement", 1);
        AnalyticsConsentManager manager = manager("us");
        assertTrue(manager.analytics.collectionEnabled);
        assertConsent(manager.analytics, ConsentStatus.GRANTED);

        preferences.putInt("google_analytics_agreement", 0);
        // The preference is reset to 0 and the country changed before a new manager is built.
        manager = manager("de");
        assertFalse(manager.analytics.collectionEnabled);
        assertFalse(AdConsentManager.getInstance().consent);
        assertConsent(manager.analytics, ConsentStatus.GRANTED);
    }
}
