package surface;

import javax.inject.Provider;

import ui.dialog.SurfaceHolderChecker;

/**
 * Builds the check of the camera preview's surface holder.
 */
public final class SurfaceCallbackProvider implements Provider {
    public final Object module;

    public SurfaceCallbackProvider(Object module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Fails fast on a null module; each call builds a new checker.
        module.getClass();
        return new SurfaceHolderChecker();
    }
}
