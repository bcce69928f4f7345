package app.tasks;

import definitions.ImageLoaderSettings;

import javax.inject.Provider;

/**
 * Builds the settings that describe a windowed photo for the gallery.
 */
public final class AppCache implements Provider {
    public final Object module;

    /**
     * kind is not stored; only module is kept.
     */
    public AppCache(int kind, Object module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Throws NullPointerException when the module is null, before any settings are built.
        module.getClass();
        return new ImageLoaderSettings();
    }
}
