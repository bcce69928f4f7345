/*
 * Defines the editor scene node's contract. The node switches between a primary fly-through layer
 * and a secondary photo-series layer, and advances them each frame through updateAnimation. It
 * also starts and stops a fade overlay and exposes its button group, margin overlay and render
 * target.
 */
package app.editor.panel;

import app.gl.RenderTarget;
import app.render.overlay.ScreenMarginOverlay;

import overlay.GestureHandler;

import photo.flythrough.FlyThroughAnimation;
import photo.flythrough.PhotoSeriesAnimation;
import photo.flythrough.PhotoSeriesBase;

import render.scene.SceneNode;

public interface EditorPanel extends SceneNode {
    void selectLayer(boolean useSecondLayer);

    PhotoSeriesAnimation getSecondLayer();

    boolean updateAnimation(long timeMillis, boolean isVisible, boolean flag);

    PanelButtonGroup getPanelController();

    GestureHandler getRoot();

    void startAnimation();

    void stopAnimation();

    PhotoSeriesBase getActiveLayer();

    RenderTarget getTimeline();

    ScreenMarginOverlay getGestureHandler();

    FlyThroughAnimation getPrimaryLayer();

    void setSelectionMode(boolean selectionMode);
}
