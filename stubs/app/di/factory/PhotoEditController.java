// Stand-in for a Play services runtime part that the build placed in this package: it keeps its
// parts; the listener is made on first use.
package app.di.factory;

import config.ConfigStore;

import dagger.Lazy;

import executor.ExecutorSource;

import runtime.AppRuntime;

public final class PhotoEditController {
    public final AppRuntime runtime;
    public final ConfigStore configStore;
    public final ExecutorSource executorSource;
    public final HandlerSource handlerSource;
    public final Lazy<OneShotPreviewCallback> listener;

    public PhotoEditController(AppRuntime runtime, ConfigStore configStore, ExecutorSource executorSource,
            HandlerSource handlerSource, Lazy<OneShotPreviewCallback> listener) {
        this.runtime = runtime;
        this.configStore = configStore;
        this.executorSource = executorSource;
        this.handlerSource = handlerSource;
        this.listener = listener;
    }
}
