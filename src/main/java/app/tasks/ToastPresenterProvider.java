/*
 * Supplies a ResourceToastPresenter to the injection graph. Each get() asks its two providers for
 * the current Context and ResourceProvider and builds a new presenter from them.
 */
package app.tasks;

import android.content.Context;

import app.media.ResourceProvider;

import javax.inject.Provider;

import ui.dialog.ResourceToastPresenter;

/**
 * Builds the toast presenter from the application context and the resource reader.
 */
public final class ToastPresenterProvider implements Provider {
    public final Object module;
    public final Provider<Context> contextProvider;
    public final Provider<ResourceProvider> resourcesProvider;

    public ToastPresenterProvider(Object module, Provider<Context> contextProvider, Provider<ResourceProvider> resourcesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        ResourceProvider resources = resourcesProvider.get();
        // getClass() throws NullPointerException when module is null, so a missing module fails
        // before a presenter is built.
        module.getClass();
        return new ResourceToastPresenter(context, resources);
    }
}
