package app.controls;

import app.gl.Renderer;
import app.photo.series.PhotoSeries;
import app.render.overlay.ColorFadeAnimation;
import app.render.overlay.ScreenMarginOverlay;

import geometry.BaseElement;

import overlay.SceneCamera;

import render.scene.BaseSceneNode;

/**
 * Root node of a preview scene: the photo series, the screen margins, the colour fade (under the
 * root node's renderer) and the controls on top.
 */
public abstract class PreviewControlBase extends BaseSceneNode<BaseElement, Renderer<BaseElement>> {
    public final SceneCamera controls;
    public final PhotoSeries seriesView;
    public final ScreenMarginOverlay marginOverlay;

    /**
     * Children go in draw order: series, then rootNode, then controls last so they sit on top.
     * rootNode is changed in place, gaining the margins and the fade as children.
     */
    public PreviewControlBase(SceneCamera controls, PhotoSeries seriesView, BaseSceneNode rootNode,
            ScreenMarginOverlay marginOverlay, ColorFadeAnimation fadeAnimation) {
        this.seriesView = seriesView;
        children.add(seriesView);
        this.marginOverlay = marginOverlay;
        rootNode.children.add(marginOverlay);
        // The fade starts hidden and draws over the margins.
        fadeAnimation.visible = false;
        rootNode.children.add(fadeAnimation);
        children.add(rootNode);
        this.controls = controls;
        children.add(controls);
    }
}
