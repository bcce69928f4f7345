/*
 * Element manager whose getElement reads the entries map set after construction; createPanel
 * assigns an empty map, so every lookup there returns null.
 */
package app.editor.panel;

import app.device.DeviceInfo;
import app.gl.Renderer;
import render.Unprojector;

import geometry.BaseElement;

import overlay.ElementLayout;
import overlay.ElementManager;

public final class SecondaryPanel extends ElementManager<Unprojector> {
    public SecondaryPanelEntries entries;

    public SecondaryPanel(DeviceInfo deviceInfo, Renderer<BaseElement> renderer) {
        super(deviceInfo, renderer);
    }

    @Override
    public ElementLayout getElement(int id) {
        return entries.get(id);
    }
}
