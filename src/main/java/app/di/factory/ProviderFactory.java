/*
 * Builds a new PhotoEditController on each get() from five injected providers. Four providers are
 * resolved right away, in a fixed order: runtime, config, executor, then handler. The listener
 * provider is not resolved and is passed on as a Lazy.
 */
package app.di.factory;

import config.ConfigStore;

import dagger.Lazy;

import executor.ExecutorSource;

import inject.InstanceProvider;

import javax.inject.Provider;

import provider.ScopedProvider;

import runtime.AppRuntime;

public final class ProviderFactory implements InstanceProvider {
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
        // Each call asks every eager provider again, so whether instances are shared across calls
        // depends on how those providers are scoped.
        AppRuntime appRuntime = appProvider.get();
        ConfigStore configStore = configProvider.get();
        ExecutorSource executorSource = executorProvider.get();
        HandlerSource handlerSource = handlerProvider.get();
        Provider<OneShotPreviewCallback> listenerProvider = this.listenerProvider;
        // Reuse the provider when it is already lazy instead of wrapping it again.
        Lazy lazyListener = listenerProvider instanceof Lazy ? (Lazy) listenerProvider : new ScopedProvider<>(listenerProvider);
        // Nothing is cached here; two get() calls return two distinct controllers.
        return new PhotoEditController(appRuntime, configStore, executorSource, handlerSource, lazyListener);
    }
}
