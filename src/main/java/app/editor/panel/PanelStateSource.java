/*
 * A BaseElement renderer that also exposes a RenderTarget through getState.
 */
package app.editor.panel;

import app.gl.Renderer;
import app.gl.RenderTarget;

import geometry.BaseElement;

public interface PanelStateSource extends Renderer<BaseElement> {
    RenderTarget getState();
}
