/*
 * Injection provider that builds a fresh AdConfigParser on each get() call. It first asks each of
 * its eight dependency providers for a value, then passes those values to the parser constructor.
 * Whether parsers share dependencies depends on the providers supplied, since this class neither
 * wraps nor caches them.
 */
package config;

import analytics.AnalyticsTracker;

import android.content.Context;

import app.ads.overlay.OverlayHelper;
import app.device.LocationProvider;
import app.device.NetworkStatus;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.remoteconfig.ConfigurationDownloader;

import javax.inject.Provider;

import logging.Logger;

/**
 * It implements the raw Provider type, so get() returns Object and callers must cast the result to
 * AdConfigParser.
 */
public final class AdConfigParserFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ConfigurationDownloader> clientProvider;
    public final Provider<NetworkStatus> deviceProvider;
    public final OverlayHelper module;
    public final Provider<PreferenceStore> sessionProvider;
    public final Provider<AnalyticsTracker> clockProvider;
    public final Provider<LocationProvider> storageProvider;
    public final Provider<FileOperations> jsonProvider;
    public final Provider<Logger> configProvider;

    /**
     * The parameter order differs from AdConfigParser's: the logger provider comes before the
     * file-operations provider. get() passes them to the parser in the parser's own order.
     */
    public AdConfigParserFactory(OverlayHelper dataModule, Provider<PreferenceStore> sessionProvider, Provider<Context> contextProvider, Provider<LocationProvider> storageProvider, Provider<ConfigurationDownloader> clientProvider, Provider<NetworkStatus> deviceProvider, Provider<AnalyticsTracker> clockProvider, Provider<Logger> configProvider, Provider<FileOperations> jsonProvider) {
        this.module = dataModule;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.clientProvider = clientProvider;
        this.deviceProvider = deviceProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public final Object get() {
        // Each provider is called once per get(), in the order of the parser constructor's
        // parameters.
        PreferenceStore androidSession = sessionProvider.get();
        Context context = contextProvider.get();
        LocationProvider fileStorageImpl = storageProvider.get();
        ConfigurationDownloader httpConfiserviceector = clientProvider.get();
        NetworkStatus deviceinfoProvider = deviceProvider.get();
        AnalyticsTracker gmsClock = clockProvider.get();
        Logger logger = configProvider.get();
        FileOperations jsonObjectLoaderImpl = jsonProvider.get();
        return
            new AdConfigParser(
                androidSession,
                context,
                fileStorageImpl,
                httpConfiserviceector,
                deviceinfoProvider,
                gmsClock,
                logger,
                jsonObjectLoaderImpl
            );
    }
}
