/*
 * Combines six injected dependencies with an AdProvider.Options and a LayoutProvider, both created
 * inside get, to produce the AdProvider; module is used only for a check on each call.
 */
package app.ads2;

import android.content.Context;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.device.LocationProvider;
import inject.InstanceProvider;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import ads3.AdProvider;
import layouts.LayoutProvider;

/**
 * Builds a new AdProvider on every get() call, drawing each dependency from its own provider.
 */
public final class AdsServiceProvider implements InstanceProvider {
    /**
     * Read only through getClass in get, which throws NullPointerException if module is null.
     */
    public final AdsModule module;
    public final InstanceProvider<Context> contextProvider;
    /**
     * Supplies the DeviceInfo that AdProvider receives as its fourth argument.
     */
    public final InstanceProvider<DeviceInfo> networkStatusProvider;
    public final InstanceProvider<PreferenceStore> adsDataProvider;
    public final InstanceProvider<ResourceProvider> preferencesProvider;
    public final InstanceProvider<LocationProvider> configProvider;
    public final InstanceProvider<AnalyticsTracker> analyticsProvider;

    public AdsServiceProvider(AdsModule module, InstanceProvider<Context> contextProvider, InstanceProvider<DeviceInfo> networkStatusProvider,
                              InstanceProvider<PreferenceStore> adsDataProvider, InstanceProvider<ResourceProvider> preferencesProvider,
                              InstanceProvider<LocationProvider> configProvider, InstanceProvider<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkStatusProvider = networkStatusProvider;
        this.adsDataProvider = adsDataProvider;
        this.preferencesProvider = preferencesProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // All six providers are queried before the module check, so they are called even when
        // module is null.
        Context context = contextProvider.get();
        DeviceInfo deviceInfo = networkStatusProvider.get();
        PreferenceStore preferenceStore = adsDataProvider.get();
        ResourceProvider resourceProvider = preferencesProvider.get();
        LocationProvider locationProvider = configProvider.get();
        AnalyticsTracker analyticsTracker = analyticsProvider.get();
        module.getClass();
        // Options and LayoutProvider are new on each call, so no two returned AdProviders share
        // them; the other arguments are shared only if their providers return the same instance.
        return new AdProvider(context, new AdProvider.Options(), new LayoutProvider(), deviceInfo, preferenceStore, resourceProvider, locationProvider, analyticsTracker);
    }
}
