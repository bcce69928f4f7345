package app.editor.panel;

import com.evdenor.corelibrary.common.Rectangle;

import app.gl.RenderTarget;
import app.gl.Renderer;
import app.render.overlay.ColorFadeAnimation;
import app.render.overlay.ScreenMarginOverlay;

import geometry.BaseElement;

import overlay.GestureHandler;

import photo.flythrough.FlyThroughAnimation;
import photo.flythrough.PhotoSeriesAnimation;
import photo.flythrough.PhotoSeriesBase;

import render.scene.BaseSceneNode;

// EditorPanelImpl -- Scene node holding two photo-series layers, the panel button group,
// a color fade overlay and a screen-margin overlay.
public final class EditorPanelImpl extends BaseSceneNode<BaseElement, PanelStateSource> implements EditorPanel {
    public final FlyThroughAnimation primaryLayer;
    public final PhotoSeriesAnimation secondaryLayer;
    public final PanelButtonGroup panelController;
    public final ColorFadeAnimation progressLayer;
    public final ScreenMarginOverlay overlayLayer;
    public final float[] zeroColor;
    public boolean selectionMode;
    public final float[] clearColor;
    public final Rectangle bounds;

    // Constructor -- Wires up all scene children for the editor panel layout.
    public EditorPanelImpl(PanelButtonGroup buttonGroup, FlyThroughAnimation primaryLayer, PhotoSeriesAnimation secondaryLayer,
            BaseSceneNode<BaseElement, Renderer<BaseElement>> graphicsRoot, ScreenMarginOverlay overlayLayer, ColorFadeAnimation progressLayer) {
        super();
        this.clearColor = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
        this.zeroColor = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        this.bounds = new Rectangle();
        this.primaryLayer = primaryLayer;
        this.secondaryLayer = secondaryLayer;
        // Primary starts visible and secondary hidden, so getActiveLayer returns primary until
        // selectLayer(true).
        secondaryLayer.visible = false;
        this.children.add(primaryLayer);
        this.children.add(secondaryLayer);
        this.overlayLayer = overlayLayer;
        this.children.add(overlayLayer);
        this.progressLayer = progressLayer;
        progressLayer.visible = false;
        // The fade overlay is a child of graphicsRoot, not of this node, so it draws under that
        // root's renderer.
        graphicsRoot.children.add(progressLayer);
        this.children.add(graphicsRoot);
        this.panelController = buttonGroup;
        // The button group is added last among children.
        this.children.add(buttonGroup);
    }

    // selectLayer -- Switches which layer (primary vs. secondary) is visible.
    @Override
    public void selectLayer(boolean showSecondary) {
        BaseSceneNode secondaryNode = this.secondaryLayer;
        BaseSceneNode primaryNode = this.primaryLayer;
        if (showSecondary) {
            primaryNode.visible = false;
            // Exactly one layer stays visible after the call; getActiveLayer depends on this.
            secondaryLayer.visible = true;
        } else {
            secondaryNode.visible = false;
            primaryNode.visible = true;
        }
    }

    // getSecondLayer -- Returns the secondary layer.
    @Override
    public PhotoSeriesAnimation getSecondLayer() {
        return this.secondaryLayer;
    }

    // updateAnimation -- Advances the button group, the fade overlay and, while playing, the active layer;
    // updates the screen-margin overlay when the layer moved or an update is forced.
    @Override
    public boolean updateAnimation(long deltaMillis, boolean isPlaying, boolean forceMarginUpdate) {
        PhotoSeriesBase activeLayer = this.getActiveLayer();
        // Panel and fade advance every frame regardless of playback.
        boolean hasPanelChanged = this.panelController.update(deltaMillis);
        boolean hasProgressChanged = this.progressLayer.advance(deltaMillis);
        boolean hasLayerChanged = false;
        if (isPlaying && activeLayer.initialized && !activeLayer.paused) {
            // Capping at 250 ms stops a long stall from jumping the animation far ahead.
            long cappedDelta = Math.min(deltaMillis, 250L);
            // Progress is the capped delta as a fraction of cycleDuration, e.g.
            // 100/4000 = 0.025.
            activeLayer.advance(cappedDelta / activeLayer.cycleDuration);
            hasLayerChanged = true;
        }
        // Margins are recomputed only when the layer moved or the caller forces it, avoiding work
        // on idle frames.
        if (hasLayerChanged || forceMarginUpdate) {
            activeLayer.getRelativeRectangle(this.bounds);
            this.overlayLayer.updateMargins(this.bounds);
        }
        // True when anything changed, so the caller knows a redraw is needed.
        return hasPanelChanged || hasProgressChanged || hasLayerChanged;
    }

    // getPanelController -- Returns the panel button group.
    @Override
    public PanelButtonGroup getPanelController() {
        return this.panelController;
    }

    // getRoot -- Returns the panel button group as the root gesture handler.
    @Override
    public GestureHandler getRoot() {
        return this.panelController;
    }

    // startAnimation -- Makes the fade overlay visible and starts a transition from opaque black to transparent.
    @Override
    public void startAnimation() {
        this.progressLayer.visible = true;
        // Fades from opaque black to fully transparent.
        this.progressLayer.startColorTransition(this.clearColor, this.zeroColor);
    }

    // stopAnimation -- Hides the fade overlay immediately.
    @Override
    public void stopAnimation() {
        // Hiding does not reset the transition; the next startAnimation restarts it.
        this.progressLayer.visible = false;
    }

    // getActiveLayer -- Returns the primary layer when it is visible, otherwise the secondary layer.
    @Override
    public PhotoSeriesBase getActiveLayer() {
        return primaryLayer.visible ? primaryLayer : secondaryLayer;
    }

    // getTimeline -- Returns the render target of the graphics source.
    @Override
    public RenderTarget getTimeline() {
        return this.graphics.getState();
    }

    // getGestureHandler -- Returns the screen-margin overlay.
    @Override
    public ScreenMarginOverlay getGestureHandler() {
        return this.overlayLayer;
    }

    // getPrimaryLayer -- Returns the primary layer.
    @Override
    public FlyThroughAnimation getPrimaryLayer() {
        return this.primaryLayer;
    }

    // setSelectionMode -- Enables or disables selection mode, which also accepts targets of usage 2.
    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    // isRenderableWith(RenderTarget target) -- In selection mode, accepts no target or a target of usage 2.
    // In normal mode, only accepts no target.
    @Override
    public boolean isRenderableWith(RenderTarget target) {
        if (this.selectionMode) {
            // Selection mode also accepts targets of usage 2.
            return target == null || target.getUsage() == 2;
        } else {
            return target == null;
        }
    }
}
