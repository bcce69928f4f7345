/*
 * Builds a PromoDialog from the configured promos plus six collaborators taken from their
 * providers. AppComponent wraps an instance with DoubleCheck.of as promoPolicy.
 */
package app.di;

import analytics.AnalyticsTracker;

import app.device.DeviceInfo;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.promo.PromoDialog;

import config.AdConfigSource;

import javax.inject.Provider;

/**
 * Provides the promo dialog.
 */
public final class PromoStateProvider implements Provider {

    public final PromoConfig promoConfig;
    public final Provider<DeviceInfo> adStorage;
    public final Provider<AdConfigSource> renderQueue;
    public final Provider<AnalyticsTracker> imageLoader;
    public final Provider<FileOperations> networkProvider;
    public final Provider<PreferenceStore> sessionProvider;
    public final Provider<ResourceProvider> dataSource;

    /**
     * Parameter names do not match the fields they fill; the mapping is by position. For example,
     * advertisementImplementation goes to adStorage and promoDialogPresenter goes to dataSource.
     */
    public PromoStateProvider(PromoConfig promoConfig, Provider<DeviceInfo> advertisementImplementation, Provider<AdConfigSource> remoteConfigProvider, Provider<AnalyticsTracker> deviceInfoProvider, Provider<FileOperations> preferencesProvider, Provider<PreferenceStore> promoDialogBuilder, Provider<ResourceProvider> promoDialogPresenter) {
        this.promoConfig = promoConfig;
        this.adStorage = advertisementImplementation;
        this.renderQueue = remoteConfigProvider;
        this.imageLoader = deviceInfoProvider;
        this.networkProvider = preferencesProvider;
        this.sessionProvider = promoDialogBuilder;
        this.dataSource = promoDialogPresenter;
    }

    @Override
    public final Object get() {
        // Every call to get() builds a new PromoDialog and calls get() on each of the six
        // providers. promoConfig.promos is passed as the same array held by the PromoConfig.
        return new PromoDialog(
                promoConfig.promos,
                adStorage.get(),
                renderQueue.get(),
                imageLoader.get(),
                networkProvider.get(),
                sessionProvider.get(),
                dataSource.get());
    }
}
