// Stand-in for a Play services runtime part that the build placed in this package, built from its
// parts.
package app.di.factory;

import config.ConfigStore;

import dagger.Lazy;

import executor.ExecutorSource;

import runtime.AppRuntime;

public final class PhotoEditController {
    public PhotoEditController(AppRuntime runtime, ConfigStore configStore, ExecutorSource executorSource,
            HandlerSource handlerSource, Lazy<OneShotPreviewCallback> listener) {
    }
}
