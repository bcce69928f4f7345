/*
 * Element manager whose layouts come from a public entries map set after construction; getElement
 * reads it directly and returns null for unknown ids.
 */
package app.editor.panel;

import app.device.DeviceInfo;
import app.gl.Renderer;
import render.Unprojector;

import geometry.BaseElement;

import overlay.ElementLayout;
import overlay.ElementManager;

public final class ThirdPanel extends ElementManager<Unprojector> {
    public ThirdPanelEntries entries;

    public ThirdPanel(DeviceInfo deviceInfo, Renderer<BaseElement> renderer) {
        super(deviceInfo, renderer);
    }

    @Override
    public ElementLayout getElement(int id) {
        return this.entries.get(id);
    }
}
