package render.scene;

import java.util.AbstractSet;

import app.gl.Renderer;
import app.gl.RenderTarget;
import geometry.BaseElement;

/**
 * Represents a piece of renderable geometry/graphics.
 */
public interface SceneNode {
    /**
     * Adds graphics to the caller's set, so a renderer shared by several nodes is collected once.
     */
    void collectGraphics(AbstractSet<Renderer<? extends BaseElement>> result);

    /**
     * parentTransforms may be null for a root node; target selects which nodes draw.
     */
    void draw(final float[] parentTransforms, final RenderTarget target);

    float[] getTranslation();

    boolean isVisible();

    void setVisible(final boolean enabled);

    void setTranslation(final float translationX, final float translationY, final float translationZ);

    void setScale(final float red, final float green, final float blue);

    /**
     * This method returns the graphics object which is associated to this scene node.
     *
     * @return Returns the graphics renderer associated to this scene node.
     */
    Renderer<? extends BaseElement> getGraphics();

    /**
     * Lets a node opt in or out of drawing for a given target before any transform is built.
     */
    boolean isRenderableWith(final RenderTarget target);
}
