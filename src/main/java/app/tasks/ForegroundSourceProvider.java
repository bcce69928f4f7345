package app.tasks;

import app.camera.CameraSettingsProvider;

import javax.inject.Provider;

/**
 * Builds the camera settings that the picture size selector uses.
 */
public final class ForegroundSourceProvider implements Provider {
    public final Object module;

    public ForegroundSourceProvider(Object module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Throws NullPointerException when the module is null, before the camera settings are
        // built.
        module.getClass();
        return new CameraSettingsProvider();
    }
}
