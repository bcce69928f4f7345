/*
 * Builds a new PlayServicesInfoReporter on every get call from whatever context, preference store
 * and analytics tracker its three providers supply at that moment. Nothing is cached, so each call
 * yields a separate reporter.
 */
package exporter;

import android.content.Context;

import analytics.AnalyticsTracker;

import app.media.PreferenceStore;

import javax.inject.Provider;

import playservices.PlayServicesInfoReporter;

/**
 * Builds the reporter of the Play services state.
 */
public final class ExportManagerProvider implements Provider {
    public final Object module;
    public final Provider<Context> contextProvider;
    public final Provider<PreferenceStore> preferencesProvider;
    public final Provider<AnalyticsTracker> analyticsProvider;

    public ExportManagerProvider(Object module, Provider<Context> contextProvider,
            Provider<PreferenceStore> preferencesProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // Dereferencing module makes a null module throw NullPointerException before anything is
        // built.
        module.getClass();
        // The reporter's constructor rejects a null from any of these providers with
        // IllegalArgumentException.
        return new PlayServicesInfoReporter(contextProvider.get(), preferencesProvider.get(), analyticsProvider.get());
    }
}
