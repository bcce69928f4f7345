package overlay;

import app.gl.Renderer;
import geometry.BaseElement;

/**
 * The one-colour panel behind the editor buttons. Its size in pixels is capped by maxWidth and
 * maxHeight, which the panel that holds it sets from its button size.
 */
public final class PanelElement extends Element2<BaseElement, Renderer<BaseElement>> {
    public int maxWidth;
    public int maxHeight;

    /**
     * Both caps are 0 until the holding panel sets them.
     */
    public PanelElement(int index) {
        super(index);
    }

    @Override
    public final int getHeight() {
        // Always the cap, whatever the content.
        return this.maxHeight;
    }

    @Override
    public final int getWidth2() {
        return this.maxWidth;
    }
}
