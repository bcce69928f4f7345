package app.crop.screen;

import app.gl.Renderer;
import app.render.overlay.ColorFadeAnimation;
import geometry.BaseElement;
import overlay.GestureHandler;
import render.scene.BaseSceneNode;
import photo.crop.PhotoCropController;

/**
 * Root node of the crop screen's scene graph.
 */
public final class CropScreen
    extends BaseSceneNode<BaseElement, Renderer<BaseElement>> implements CropEditor {
  public final PhotoCropController toolbar;
  public final CropLayerGroup cropController;

  public final ColorFadeAnimation overlay;

  public CropScreen(
      PhotoCropController toolbar,
      CropLayerGroup cropController,
      BaseSceneNode<BaseElement, Renderer<BaseElement>> standaloneElements,
      ColorFadeAnimation overlay) {
    this.toolbar = toolbar;
    // Children are added in this order, toolbar first, which fixes their order in the child list.
    children.add(toolbar);
    this.cropController = cropController;
    children.add(cropController);
    children.add(standaloneElements);
    this.overlay = overlay;

    // The overlay starts hidden and is a child of the standalone elements.
    overlay.visible = false;
    // The overlay lives under the standalone elements, so it is reached only through that node,
    // while the field keeps a direct handle for toggling visibility.
    standaloneElements.children.add(overlay);
  }

  @Override
  public PhotoCropController getCropView() {
    return toolbar;
  }

  @Override
  public CropLayerGroup getStateMachine() {
    return cropController;
  }

  @Override
  public boolean isEditing(long timeStamp) {
    // Both are queried, even when the first one is already active.
    boolean controllerActive = cropController.update(timeStamp);
    boolean overlayActive = overlay.advance(timeStamp);
    return controllerActive || overlayActive;
  }

  @Override
  public GestureHandler getGestureListener() {
    // Gestures go to the camera controller, not the toolbar or overlay.
    return cropController;
  }
}
