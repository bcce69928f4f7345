/*
 * Overlay element manager used as the preview control of CameraControlsImpl; getElement supplies
 * no layout for any id.
 */
package app.camera.ui;

import app.device.DeviceInfo;

import app.gl.Renderer;

import overlay.ElementLayout;
import overlay.ElementManager;

import render.Unprojector;

public final class ZoomControl extends ElementManager<Unprojector> {

    @Override
    public final ElementLayout getElement(int id) {
        return null;
    }

    public ZoomControl(DeviceInfo deviceInfo, Renderer renderer) {
        super(deviceInfo, renderer);
    }
}
