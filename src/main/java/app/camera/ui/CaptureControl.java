/*
 * Capture overlay manager whose element layouts are looked up by id in captureStates; that field
 * is not set by the constructor and must be assigned before lookups.
 */
package app.camera.ui;

import app.device.DeviceInfo;

import app.gl.Renderer;

import overlay.ElementLayout;
import overlay.ElementManager;

import render.Unprojector;

public final class CaptureControl extends ElementManager<Unprojector> {
    public CaptureStateArray captureStates;

    @Override
    public final ElementLayout getElement(int id) {
        return captureStates.get(id);
    }

    public CaptureControl(DeviceInfo deviceInfo, Renderer renderer) {
        super(deviceInfo, renderer);
    }
}
