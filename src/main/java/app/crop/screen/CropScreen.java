package app.crop.screen;

import app.gl.Renderer;
import app.render.overlay.ColorFadeAnimation;
import geometry.BaseElement;
import overlay.GestureHandler;
import render.scene.BaseSceneNode;
import toolbar.Toolbar;

/**
 * Root node of the crop screen's scene graph.
 */
public final class CropScreen
    extends BaseSceneNode<BaseElement, Renderer<BaseElement>> implements PhotoEditController {
  public final Toolbar toolbar;
  public final CameraController cropController;

  public final ColorFadeAnimation overlay;

  public CropScreen(
      Toolbar toolbar,
      CameraController cropController,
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
  public Toolbar getToolbar() {
    return toolbar;
  }

  @Override
  public CameraController getCropController() {
    return cropController;
  }

  @Override
  public boolean isActiveAt(long timeStamp) {
    // Both are queried, even when the first one is already active.
    boolean controllerActive = cropController.isActiveAt(timeStamp);
    boolean overlayActive = overlay.isActiveAt(timeStamp);
    return controllerActive || overlayActive;
  }

  @Override
  public GestureHandler getRenderer() {
    // Gestures go to the camera controller, not the toolbar or overlay.
    return cropController;
  }
}
