package app.crop.screen;

import overlay.GestureHandler;
import overlay.SceneCamera;

/**
 * Contains the layers of the crop screen; only the center layer is visible at first.
 */
public final class CropLayerGroup
        extends SceneCamera {

    /**
     * Center handle layer.
     */
    public final CenterHandleLayer centerLayer;

    /**
     * Edge handle layer.
     */
    public final EdgeHandleLayer edgeLayer;

    /**
     * Handles touch events, when the user changes photo trimming.
     */
    public final CropTouchHandler cropTouchLayer;

    /**
     * Corner handle layer.
     */
    public final CornerHandleLayer cornerLayer;

    public CropLayerGroup(
            CenterHandleLayer centerLayer,
            EdgeHandleLayer edgeLayer,
            CropTouchHandler cropTouchLayer,
            CornerHandleLayer cornerLayer) {
        // The handlers go to the superclass in the same order the layers are added to children:
        // center, edge, crop touch, corner.
        super(new GestureHandler[]{
                centerLayer, edgeLayer, cropTouchLayer, cornerLayer});
        this.centerLayer = centerLayer;
        this.children.add(this.centerLayer);
        // Only the center layer starts visible. The edge, crop touch and corner layers start
        // hidden.
        this.centerLayer.visible = true;

        this.edgeLayer = edgeLayer;
        this.children.add(this.edgeLayer);
        this.edgeLayer.visible = false;

        this.cropTouchLayer = cropTouchLayer;
        this.children.add(this.cropTouchLayer);
        this.cropTouchLayer.visible = false;

        this.cornerLayer = cornerLayer;
        this.children.add(this.cornerLayer);
        this.cornerLayer.visible = false;
    }
}
