/*
 * Injection provider that builds a new HttpConfigurationDownloader on every get() call. It uses
 * the network status, logger and analytics tracker returned by its three providers.
 */
package config;

import analytics.AnalyticsTracker;

import app.ads.overlay.OverlayHelper;
import app.device.NetworkStatus;
import app.remoteconfig.HttpConfigurationDownloader;

import javax.inject.Provider;

import logging.Logger;

public final class ConfigSnapshotFactory implements Provider {
    public final Provider<AnalyticsTracker> clockProvider;
    public final Provider<Logger> configProvider;
    public final OverlayHelper module;
    public final Provider<NetworkStatus> requestProvider;

    /**
     * provider supplies the network status, provider2 the logger and provider3 the tracker. get()
     * reads them in that order and passes them on in the same order.
     */
    public ConfigSnapshotFactory(OverlayHelper moduleClass, Provider<NetworkStatus> provider, Provider<Logger> provider2, Provider<AnalyticsTracker> provider3) {
        this.module = moduleClass;
        this.requestProvider = provider;
        this.configProvider = provider2;
        this.clockProvider = provider3;
    }

    @Override
    public final Object get() {
        NetworkStatus androidHttpRequest = this.requestProvider.get();
        Logger logger = this.configProvider.get();
        AnalyticsTracker gmsClock = this.clockProvider.get();
        return new HttpConfigurationDownloader(androidHttpRequest, logger, gmsClock);
    }
}
