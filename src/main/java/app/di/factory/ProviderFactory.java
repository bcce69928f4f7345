package app.di.factory;

import config.ConfigStore;

import di.CachingProvider;
import di.Factory;

import executor.ExecutorSource;

import javax.inject.Provider;

import lazy.LazyValue;

import runtime.AppRuntime;

public final class ProviderFactory implements Factory {
    public final Provider<AppRuntime> appProvider;
    public final Provider<ConfigStore> configProvider;
    public final Provider<ExecutorSource> executorProvider;
    public final Provider<HandlerSource> handlerProvider;
    public final Provider<OneShotPreviewCallback> listenerProvider;

    public ProviderFactory(Provider<AppRuntime> appProvider, Provider<ConfigStore> configProvider, Provider<ExecutorSource> executorProvider, Provider<HandlerSource> handlerProvider, Provider<OneShotPreviewCallback> listenerProvider) {
        this.appProvider = appProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.handlerProvider = handlerProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        AppRuntime appRuntime = appProvider.get();
        ConfigStore configStore = configProvider.get();
        ExecutorSource executorSource = executorProvider.get();
        HandlerSource handlerSource = handlerProvider.get();
        Provider<OneShotPreviewCallback> listenerProvider = this.listenerProvider;
        // Reuse the provider when it is already lazy instead of wrapping it again.
        LazyValue lazyListener = listenerProvider instanceof LazyValue ? (LazyValue) listenerProvider : new CachingProvider<>(listenerProvider);
        return new PhotoEditController(appRuntime, configStore, executorSource, handlerSource, lazyListener);
    }
}
