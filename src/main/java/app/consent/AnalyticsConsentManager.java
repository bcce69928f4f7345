/*
 * Applies stored agreement flags to Firebase Analytics and to the ad consent manager, and forwards
 * logged events to Firebase. The constructor gets the Firebase instance and applies consent
 * straight away. refresh applies it again after the stored flags have changed. Every call that
 * touches the Firebase instance holds the shared lock, so construction, consent updates and event
 * logging never interleave.
 */
package app.consent;

import checks.Preconditions;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.PreferenceStore;

import java.util.EnumMap;

import app.device.LocationProvider;

import ads.AdConsentManager;

public class AnalyticsConsentManager implements AnalyticsTracker {
    public final FirebaseAnalytics analytics;
    /**
     * Guards every use of analytics; the constructor holds it while assigning the instance and
     * running the first applyConsent.
     */
    public final Object lock = new Object();
    public final LocationProvider locationProvider;
    public final PreferenceStore preferences;

    public AnalyticsConsentManager(Context context, PreferenceStore sharedPreferencesProvider, LocationProvider locationProvider) {
        Preconditions.checkNotNull(context, "applicationContext");
        Preconditions.checkNotNull(sharedPreferencesProvider, "sharedPreferencesProvider");
        Preconditions.checkNotNull(locationProvider, "locationProvider");
        this.preferences = sharedPreferencesProvider;
        this.locationProvider = locationProvider;
        synchronized (this.lock) {
            this.analytics = FirebaseAnalytics.getInstance(context);
            // applyConsent takes the same lock again inside its own synchronized blocks, which
            // works because Java monitors are reentrant.
            applyConsent();
        }
    }

    @Override
    public final void setAgreementAccepted() {
        // Only stores the flag; consent changes when refresh or a new instance runs applyConsent.
        this.preferences.putInt("firebase_analytics_agreement", 1);
    }

    @Override
    public final void logError(String errorText) {
        Preconditions.checkNotEmpty(errorText, "errorText");
        Preconditions.checkNotEmpty("err", "eventName");
        Preconditions.checkNotEmpty(errorText, "data");
        // Texts over 100 characters keep only their first 99, so a 150-character text is logged as
        // characters 0 to 98.
        if (errorText.length() > 100) {
            errorText = errorText.substring(0, 99);
        }
        synchronized (this.lock) {
            Bundle bundle = new Bundle();
            bundle.putString("data", errorText);
            this.analytics.logEvent("err", bundle);
        }
    }

    @Override
    public final void refresh() {
        applyConsent();
    }

    @Override
    public final void logEvent(String eventName) {
        Preconditions.checkNotEmpty(eventName, "eventName");
        synchronized (this.lock) {
            // A null bundle logs the event with no parameters.
            this.analytics.logEvent(eventName, null);
        }
    }

    /**
     * Either agreement flag set to 1 grants everything; otherwise all is denied. Consent types
     * change only outside the European Union, but collection and ad consent always follow the
     * flags.
     */
    public final void applyConsent() {
        if (this.preferences.getInt("firebase_analytics_agreement", 0) == 1) {
            if (!this.locationProvider.isInEuropeanUnion()) {
                setConsent(true);
            }
            synchronized (this.lock) {
                this.analytics.setAnalyticsCollectionEnabled(true);
            }
            AdConsentManager.getInstance().setConsent(true);
        } else if (this.preferences.getInt("google_analytics_agreement", 0) == 1) {
            if (!this.locationProvider.isInEuropeanUnion()) {
                setConsent(true);
            }
            synchronized (this.lock) {
                this.analytics.setAnalyticsCollectionEnabled(true);
            }
            AdConsentManager.getInstance().setConsent(true);
        } else {
            if (!this.locationProvider.isInEuropeanUnion()) {
                setConsent(false);
            }
            synchronized (this.lock) {
                this.analytics.setAnalyticsCollectionEnabled(false);
            }
            AdConsentManager.getInstance().setConsent(false);
        }
    }

    /**
     * Gives one status to four consent types: analytics storage, ad storage, ad user data and ad
     * personalization. Consent types that are not in the map are not set by this call.
     */
    public final void setConsent(boolean agreed) {
        synchronized (this.lock) {
            EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> enumMap = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            FirebaseAnalytics.ConsentStatus status = agreed ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
            enumMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, status);
            enumMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, status);
            enumMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, status);
            enumMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, status);
            this.analytics.setConsent(enumMap);
        }
    }
}
