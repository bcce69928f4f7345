/*
 * Multi-shader renderer that holds one FramebufferTexture and returns it from getState, which
 * EditorPanelImpl.getTimeline forwards.
 */
package app.editor.panel;

import java.util.List;

import app.gl.FramebufferTexture;
import app.gl.MultiShaderRenderer;
import app.gl.RenderTarget;

public final class PanelTimeline extends MultiShaderRenderer implements PanelStateSource {
    public final FramebufferTexture controller;

    public PanelTimeline(List list, FramebufferTexture controller) {
        super(list, true);
        this.controller = controller;
    }

    @Override
    public final void create() {
        super.create();
        // getClass() dereferences controller, so a null controller throws NullPointerException
        // here.
        this.controller.getClass();
    }

    @Override
    public RenderTarget getState() {
        return this.controller;
    }
}
