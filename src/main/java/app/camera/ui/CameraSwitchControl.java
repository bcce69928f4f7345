/*
 * Camera switch control whose state button is button 4 and whose element layouts come from
 * controlStates, which must be assigned before getElement is called.
 */
package app.camera.ui;

import app.device.DeviceInfo;

import app.gl.Renderer;

import overlay.Button2;
import overlay.ElementLayout;

public final class CameraSwitchControl extends CameraSwitchControlBase {
    public ControlStateArray controlStates;

    @Override
    public final Button2 getSwitchState() {
        return getButton(4);
    }

    @Override
    public final ElementLayout getElement(int id) {
        return controlStates.get(id);
    }

    public CameraSwitchControl(DeviceInfo deviceInfo, Renderer renderer) {
        super(deviceInfo, renderer);
    }
}
