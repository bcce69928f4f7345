/*
 * Supplies an analytics tracker: each get fetches the context, preference store and location
 * provider from their providers and builds a new AnalyticsConsentManager from them.
 */
package analytics;

import android.content.Context;

import app.consent.AnalyticsConsentManager;
import app.device.LocationProvider;
import app.media.PreferenceStore;

import javax.inject.Provider;

/**
 * Builds the analytics tracker, which follows the user's analytics consent.
 */
public final class AnalyticsTrackerProvider implements Provider {
    public final Object module;
    public final Provider<Context> contextProvider;
    public final Provider<PreferenceStore> preferencesProvider;
    public final Provider<LocationProvider> locationProvider;

    public AnalyticsTrackerProvider(Object module, Provider<Context> contextProvider,
            Provider<PreferenceStore> preferencesProvider, Provider<LocationProvider> locationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public Object get() {
        // The dependencies are requested on every call, before the module is checked.
        Context context = contextProvider.get();
        PreferenceStore preferences = preferencesProvider.get();
        LocationProvider location = locationProvider.get();
        // Dereferencing the module makes a null module fail here with a NullPointerException; the
        // module adds nothing to the tracker.
        module.getClass();
        return new AnalyticsConsentManager(context, preferences, location);
    }
}
