/*
 * Element manager that resolves each element by index from its handles array.
 */
package app.crop.screen;

import app.device.DeviceInfo;
import app.gl.Renderer;

import overlay.ElementLayout;
import overlay.ElementManager;

import render.Unprojector;

/**
 * Performs handling of interactions with edge handles.
 */
public final class EdgeHandleLayer
        extends ElementManager<Unprojector> {

    /**
     * Handle view.
     */
    public EdgeHandleArray handles;

    public EdgeHandleLayer(DeviceInfo deviceInfo, Renderer renderer) {
        // handles is not set here and must be assigned before getElement is called.
        super(deviceInfo, renderer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElementLayout getElement(int index) {
        // Returns null for an index with no entry.
        return this.handles.get(index);
    }
}
