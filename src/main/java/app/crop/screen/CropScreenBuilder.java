/*
 * Builds the crop screen's scene graph from one texture atlas chosen to suit the device's density.
 * The constructor only fills tables: density entries and, for each sprite, maps from density keys
 * 120, 160, 240 and 320 to pixel rectangles in the atlas, wrapped in ButtonTexture and
 * ButtonPrototype objects held in public final fields. createScreen then creates the shaders,
 * picks the entry closest to the device, turns that density's rectangles into normalized texture
 * coordinates, and wires loading, preview, crop and center layers, a fade overlay and a photo
 * toolbar into a CropScreen. Each element's identifier is checked against its layout key, and a
 * mismatch or a missing rectangle aborts with an exception.
 */
package app.crop.screen;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Pair;

import app.device.DeviceInfo;
import app.gl.ColorShader;
import app.gl.MultiShaderRenderer;
import app.gl.OrthoRenderer;
import app.gl.Renderer;
import app.gl.ResourceTexture;
import app.gl.ShaderProgram;
import app.gl.TextureQuad;
import app.gl.BlendedRenderer;
import app.gl.TextureMesh;
import app.gl.TexturedShader;
import app.media.ResourceProvider;
import app.render.overlay.AnimatedColorRenderer;
import app.render.overlay.ColorFadeAnimation;
import cropping.CropState;
import cropper.CropControllerModel;
import cropper.CropControllerRenderer;
import indicator.LoadingIndicator;
import geometry.BaseElement;
import geometry.Mesh;
import overlay.Button2;
import overlay.ElementLayout;
import overlay.ImageElement;
import render.OrthoRenderGroup;
import render.scene.BaseSceneNode;
import render.scene.ButtonFactory;
import photo.crop.CropMesh;
import photo.crop.PhotoCropController;
import photo.crop.PhotoGlRenderer;

import java.util.Arrays;
import java.util.Locale;

/**
 * Initializes the UI of {@link CropScreen} based on specified parameters.
 */
@SuppressLint("InlinedApi")
public final class CropScreenBuilder extends ButtonFactory implements CropScreenController {
  // Entries for all available screen densities.
  public final DensityEntryList densities;
  // Loading indicator texture configuration.
  public final ButtonTexture loadingIndicatorTexture;
  // Camera error image texture configuration.
  public final ButtonTexture cameraErrorImageTexture;
  // 'Help' button texture configuration.
  public final ButtonPrototype helpButtonTextures;
  // Secondary 'Help' button texture configuration.
  public final ButtonPrototype secondaryHelpButtonTextures;
  // 'Ok' button texture configuration.
  public final ButtonPrototype okButtonTextures;
  // 'Cancel' button texture configuration.
  public final ButtonPrototype cropControllerTextures;

  /**
   * Fills the density list and sprite rectangle tables only; every layer, element and renderer is
   * created later in createScreen, which reads these fields.
   */
  public CropScreenBuilder(ResourceProvider dataProvider, DeviceInfo deviceInfoProvider) {
    super(dataProvider, deviceInfoProvider);
    
    // Construct bitmap identifiers for all densities.
    DensityEntryList densityList = new DensityEntryList();
    // The chosen entry's sizeIndex is the key looked up in every rectangle map below, so those
    // maps hold one rectangle for each density listed here.
    densityList.add(new TextureIdentifier(0.75F, 2131165467, 120));
    densityList.add(new TextureIdentifier(1.0F, 2131165468, 160));
    densityList.add(new TextureIdentifier(1.5F, 2131165466, 240));
    densityList.add(new TextureIdentifier(2F, 2131165469, 320));
    densities = densityList;

    // Construct loading overlay items.
    LoadingIndicatorRects loadingIndicatorRects = new LoadingIndicatorRects();
    // Rectangles are in atlas pixels and grow with density: 86, 114, 172 and 230 pixels wide for
    // keys 120 to 320, about 0.75, 1, 1.5 and 2 times the key 160 size.
    loadingIndicatorRects.put(120, new Rect(0, 70, 86, 156));
    loadingIndicatorRects.put(160, new Rect(0, 98, 114, 212));
    loadingIndicatorRects.put(240, new Rect(0, 146, 172, 318));
    loadingIndicatorRects.put(320, new Rect(0, 194, 230, 424));
    // 73 by 73 is the base size createScreen passes through toDensitySize for the on-screen
    // sprite; the rectangle only picks which atlas pixels are sampled.
    loadingIndicatorTexture = new ButtonTexture(73, 73, loadingIndicatorRects);

    CameraErrorRects cameraErrorRects = new CameraErrorRects();
    // The error image lies on the same atlas rows as the loading indicator, to its right; at key
    // 160 it is 72 by 72 starting at x 214.
    cameraErrorRects.put(120, new Rect(160, 70, 212, 122));
    cameraErrorRects.put(160, new Rect(214, 98, 286, 170));
    cameraErrorRects.put(240, new Rect(320, 146, 428, 254));
    cameraErrorRects.put(320, new Rect(428, 194, 572, 338));
    cameraErrorImageTexture = new ButtonTexture(73, 73, cameraErrorRects);

    // Construct preview overlay items.
    int[] helpButtonDrawState = new int[]{0};
    HelpButtonTextures helpButtonSprites = new HelpButtonTextures();
    HelpButtonRects helpButtonRects = new HelpButtonRects();
    // Face rectangles start at the atlas origin and are 34, 48, 72 and 96 pixels square for keys
    // 120 to 320.
    helpButtonRects.put(120, new Rect(0, 0, 34, 34));
    helpButtonRects.put(160, new Rect(0, 0, 48, 48));
    helpButtonRects.put(240, new Rect(0, 0, 72, 72));
    helpButtonRects.put(320, new Rect(0, 0, 96, 96));
    helpButtonSprites.put(0, new ButtonTexture(49, 49, helpButtonRects));
    HelpButtonMaskTextures helpButtonMaskSprites = new HelpButtonMaskTextures();
    HelpButtonMaskRects helpButtonMaskRects = new HelpButtonMaskRects();
    // Each mask sits one pixel below its face with the same size: at key 160 the face spans rows 0
    // to 48 and the mask rows 49 to 97.
    helpButtonMaskRects.put(120, new Rect(0, 35, 34, 69));
    helpButtonMaskRects.put(160, new Rect(0, 49, 48, 97));
    helpButtonMaskRects.put(240, new Rect(0, 73, 72, 145));
    helpButtonMaskRects.put(320, new Rect(0, 97, 96, 193));
    helpButtonMaskSprites.put(0, new ButtonTexture(49, 49, helpButtonMaskRects));
    // The first argument, 2, is the identifier createScreen requires from the built button and its
    // layout key in the preview layer.
    helpButtonTextures = new ButtonPrototype(2, helpButtonDrawState, 0, helpButtonSprites, helpButtonMaskSprites);

    // Construct crop overlay items.
    int[] secondaryHelpButtonState = new int[]{0};
    SecondaryHelpButtonTextures secondaryHelpButtonSprites = new SecondaryHelpButtonTextures();
    SecondaryHelpButtonRects secondaryHelpButtonRects = new SecondaryHelpButtonRects();
    // Same atlas regions as the first 'Help' button, so both buttons sample identical pixels.
    secondaryHelpButtonRects.put(120, new Rect(0, 0, 34, 34));
    secondaryHelpButtonRects.put(160, new Rect(0, 0, 48, 48));
    secondaryHelpButtonRects.put(240, new Rect(0, 0, 72, 72));
    secondaryHelpButtonRects.put(320, new Rect(0, 0, 96, 96));
    secondaryHelpButtonSprites.put(0, new ButtonTexture(49, 49, secondaryHelpButtonRects));
    SecondaryHelpButtonMaskTextures secondaryHelpButtonMaskSprites = new SecondaryHelpButtonMaskTextures();
    SecondaryHelpButtonMaskRects secondaryHelpButtonMaskRects = new SecondaryHelpButtonMaskRects();
    secondaryHelpButtonMaskRects.put(120, new Rect(0, 35, 34, 69));
    secondaryHelpButtonMaskRects.put(160, new Rect(0, 49, 48, 97));
    secondaryHelpButtonMaskRects.put(240, new Rect(0, 73, 72, 145));
    secondaryHelpButtonMaskRects.put(320, new Rect(0, 97, 96, 193));
    secondaryHelpButtonMaskSprites.put(0, new ButtonTexture(49, 49, secondaryHelpButtonMaskRects));
    // Identifier 4 must equal secondaryHelpButton.index in createScreen and is its layout key in
    // the crop layer.
    secondaryHelpButtonTextures = new ButtonPrototype(4, secondaryHelpButtonState, 0, secondaryHelpButtonSprites, secondaryHelpButtonMaskSprites);

    int[] okButtonState = new int[]{0};
    OkButtonTextures okButtonSprites = new OkButtonTextures();
    OkButtonRects okButtonRects = new OkButtonRects();
    // These regions sit at a different atlas position for each key, unlike the help sprites,
    // though sizes still follow 34, 48, 72 and 96.
    okButtonRects.put(120, new Rect(105, 157, 139, 191));
    okButtonRects.put(160, new Rect(287, 98, 335, 146));
    okButtonRects.put(240, new Rect(219, 319, 291, 391));
    okButtonRects.put(320, new Rect(573, 194, 669, 290));
    okButtonSprites.put(0, new ButtonTexture(49, 49, okButtonRects));
    OkButtonMaskTextures okButtonMaskSprites = new OkButtonMaskTextures();
    OkButtonMaskRects okButtonMaskRects = new OkButtonMaskRects();
    // Again directly below the face: at key 320 the face ends at row 290 and the mask starts at
    // row 291.
    okButtonMaskRects.put(120, new Rect(105, 192, 139, 226));
    okButtonMaskRects.put(160, new Rect(287, 147, 335, 195));
    okButtonMaskRects.put(240, new Rect(219, 392, 291, 464));
    okButtonMaskRects.put(320, new Rect(573, 291, 669, 387));
    okButtonMaskSprites.put(0, new ButtonTexture(49, 49, okButtonMaskRects));
    // Identifier 5 must equal okButton.index in createScreen and is its layout key in the crop
    // layer.
    okButtonTextures = new ButtonPrototype(5, okButtonState, 0, okButtonSprites, okButtonMaskSprites);

    int[] cropControllerState = new int[]{0};
    CropControllerTextures cropControllerSprites = new CropControllerTextures();
    CropControllerRects cropControllerRects = new CropControllerRects();
    // Same sizes per key as the 'Ok' sprites, taken from separate atlas regions.
    cropControllerRects.put(120, new Rect(70, 157, 104, 191));
    cropControllerRects.put(160, new Rect(441, 0, 489, 48));
    cropControllerRects.put(240, new Rect(146, 319, 218, 391));
    cropControllerRects.put(320, new Rect(873, 0, 969, 96));
    cropControllerSprites.put(0, new ButtonTexture(49, 49, cropControllerRects));
    CropControllerMaskTextures cropControllerMaskSprites = new CropControllerMaskTextures();
    CropControllerMaskRects cropControllerMaskRects = new CropControllerMaskRects();
    cropControllerMaskRects.put(120, new Rect(70, 192, 104, 226));
    cropControllerMaskRects.put(160, new Rect(441, 49, 489, 97));
    cropControllerMaskRects.put(240, new Rect(146, 392, 218, 464));
    cropControllerMaskRects.put(320, new Rect(873, 97, 969, 193));
    // This mask uses 49 by 49 like the matching texture, so mask and face sprites
    // share a size.
    cropControllerMaskSprites.put(0, new ButtonTexture(49, 49, cropControllerMaskRects));
    // Identifier 6 must equal cropButton.index in createScreen and is its layout key in the crop
    // layer.
    cropControllerTextures = new ButtonPrototype(6, cropControllerState, 0, cropControllerSprites, cropControllerMaskSprites);
  }

  /**
   * Creates new layers, elements and renderers on every call from the tables above; throws if the
   * atlas size cannot be read or a rectangle or identifier does not match.
   */
  @Override
  public CropScreen createScreen() {
    // The default and disabled shaders go to the shared layer graphics, the uniform color one to
    // the crop model, crop renderer, scene node and overlay, the textured one to the toolbar, and
    // all five to the root renderer.
    ShaderProgram defaultShader = createDefaultShader();
    ShaderProgram disabledShader = createDisabledShader();
    TexturedShader vertexColorShader = createVertexColorShader();
    TexturedShader texturedShader = createTexturedShader();
    ColorShader uniformColorShader = createUniformColorShader();

    // Locate the bitmap for the supported density closest to the device's.
    TextureIdentifier texture_1 = selectClosestTexture(densities);
    // This one key selects the rectangle for every sprite, so all sprites come from the single
    // atlas resource chosen here.
    int bitmapDensity_1 = texture_1.sizeIndex;
    int bitmapResId_1 = texture_1.resourceId;

    ResourceTexture bitmapTexture_1 = new ResourceTexture(bitmapResId_1, dataProvider, deviceInfoProvider);
    // first is the atlas width and second its height in pixels; rectangle edges are divided by
    // them to get 0 to 1 texture coordinates.
    Pair<Integer, Integer> bitmapDimensions_1 = dataProvider.getDimensions(bitmapResId_1);
    // Without the atlas size no coordinates can be computed, so the build stops with an unchecked
    // exception.
    if (bitmapDimensions_1 == null) {
      String message = "Unable to retrieve bitmap resource '" + bitmapResId_1 + "'.";
      throw new RuntimeException(message);
    }

    // One BlendedRenderer and one OrthoRenderGroup are shared by all four layers; the group holds
    // the default and disabled shaders and the atlas texture.
    BlendedRenderer textureCache_1 = new BlendedRenderer<>();
    OrthoRenderGroup graphicsController_1 = new OrthoRenderGroup(
        Arrays.asList(defaultShader, disabledShader),
        bitmapTexture_1);

    TextureMesh loadingIndicatorRenderer = null;
    Mesh mesh;
    {
      ButtonTexture texturePrototype = loadingIndicatorTexture;
      // A null rectangle means the map has no entry for the chosen key; it is reported here with
      // the key in the message.
      Rect textureBounds = texturePrototype.getRect(bitmapDensity_1);
      if (textureBounds == null) {
        String message = String.format(Locale.US, "loadingIndicatorTexturePrototype does not contain texture rectangle for density '%d'.", bitmapDensity_1);
        throw new IllegalArgumentException(message);
      }

      // The quad's size comes from the 73 by 73 base size, not from the rectangle, so editing a
      // rectangle changes the sampled pixels but not the passed size.
      int spriteWidth = toDensitySize(texturePrototype.width);
      int spriteHeight = toDensitySize(texturePrototype.height);
      // Worked example at key 160 with a 1024 pixel wide atlas: left 0 gives 0.0, and right 114
      // plus one gives 115 / 1024, about 0.112; one is added to right and bottom before dividing.
      float spriteLeft = textureBounds.left / bitmapDimensions_1.first.floatValue();
      float spriteRight = (textureBounds.right + 1) / bitmapDimensions_1.first.floatValue();
      float spriteTop = textureBounds.top / bitmapDimensions_1.second.floatValue();
      float spriteBottom = (textureBounds.bottom + 1) / bitmapDimensions_1.second.floatValue();
      TextureQuad texture = new TextureQuad(bitmapTexture_1, spriteWidth, spriteHeight, spriteLeft, spriteRight, spriteTop, spriteBottom);

      // Indicator sprite from resources.
      loadingIndicatorRenderer = new TextureMesh(texture, defaultShader);
      // Geometry spanning the sprite's texture coordinates.
      mesh = new Mesh(spriteLeft, spriteRight, spriteTop, spriteBottom);
    }

    LoadingIndicator loadingIndicator = new LoadingIndicator();
    loadingIndicator.graphics = loadingIndicatorRenderer;
    loadingIndicator.geometry = mesh;

    EdgeHandleLayer loadingOverlay = new EdgeHandleLayer(deviceInfoProvider, textureCache_1);
    EdgeHandleArray layouts_1 = new EdgeHandleArray();
    layouts_1.put(1, new ElementLayout(2, 8, 0.0F, 0.0F, true, true));
    loadingOverlay.handles = layouts_1;
    // The indicator must carry identifier 1, the only key in layouts_1; otherwise construction
    // fails before it is added.
    if (loadingIndicator.index != 1) {
      throw new IllegalArgumentException("loadingIndicator has invalid identifier.");
    } else {
      LoadingIndicator element = loadingIndicator;
      loadingOverlay.addElement(element);
    }
    loadingOverlay.graphics = graphicsController_1;

    TextureMesh texture_6 = null;
    Mesh mesh_1;
    {
      ButtonTexture texturePrototype = cameraErrorImageTexture;
      // Same conversion as for the loading indicator, using the error image rectangle for the
      // chosen key.
      Rect textureBounds = texturePrototype.getRect(bitmapDensity_1);
      if (textureBounds == null) {
        String message = String.format(Locale.US, "cameraErrorImageTexturePrototype does not contain texture rectangle for density '%d'.", bitmapDensity_1);
        throw new IllegalArgumentException(message);
      }

      int spriteWidth = toDensitySize(texturePrototype.width);
      int spriteHeight = toDensitySize(texturePrototype.height);
      float spriteLeft = textureBounds.left / bitmapDimensions_1.first.floatValue();
      float spriteRight = (textureBounds.right + 1) / bitmapDimensions_1.first.floatValue();
      float spriteTop = textureBounds.top / bitmapDimensions_1.second.floatValue();
      float spriteBottom = (textureBounds.bottom + 1) / bitmapDimensions_1.second.floatValue();
      TextureQuad texture = new TextureQuad(bitmapTexture_1, spriteWidth, spriteHeight, spriteLeft, spriteRight, spriteTop, spriteBottom);

      // Error image sprite from resources.
      texture_6 = new TextureMesh(texture, defaultShader);
      // Geometry spanning the sprite's texture coordinates.
      mesh_1 = new Mesh(spriteLeft, spriteRight, spriteTop, spriteBottom);
    }
    // Image element displayed when camera initialization fails.
    ImageElement element_6 = new ImageElement(3, false);
    element_6.graphics = texture_6;
    element_6.geometry = mesh_1;

    // The 'Help' button of the preview overlay.
    Button2 button;
    {
      ButtonPrototype config = helpButtonTextures;
      // Builds the button from its prototype for the chosen density key, atlas, atlas size and the
      // default and disabled shaders.
      button = createButton(config, bitmapDensity_1, bitmapTexture_1, bitmapDimensions_1, defaultShader, disabledShader);
    }

    CornerHandleLayer previewOverlay = new CornerHandleLayer(deviceInfoProvider, textureCache_1);
    CornerHandleArray layouts_3 = new CornerHandleArray();
    // Key 2 lays out the help button and key 3 the error image, matching the identifier checks
    // that follow.
    layouts_3.put(2, new ElementLayout(3, 7, 2.0F, 2.0F, true, true));
    layouts_3.put(3, new ElementLayout(2, 8, 0.0F, 0.0F, true, true));
    previewOverlay.handles = layouts_3;
    // Both identifiers are checked before either element is added, so a mismatch leaves the layer
    // unpopulated.
    if (element_6.index != 3) {
      throw new IllegalArgumentException("errorImage has invalid identifier.");
    }
    if (button.index != 2) {
      throw new IllegalArgumentException("helpButton has invalid identifier.");
    }
    ImageElement element_6_1 = element_6;
    previewOverlay.addElement(element_6_1);
    Button2 button_1 = button;
    previewOverlay.addButton(button_1);
    previewOverlay.graphics = graphicsController_1;

    // Model of the crop controller.
    CropControllerModel cropModel = new CropControllerModel(uniformColorShader);

    CropControllerRenderer cropRenderer = null;
    // The crop state's geometry spans the unit square, 0 to 1 on both axes.
    Mesh mesh1 = new Mesh(0.0F, 1.0F, 0.0F, 1.0F);
    // The state is created first because its renderer takes it as an argument; the renderer is
    // then set back as the state's graphics.
    CropState controller = new CropState(mesh1, cropModel, deviceInfoProvider);
    cropRenderer = new CropControllerRenderer(uniformColorShader, controller);
    controller.graphics = cropRenderer;

    // The second 'Help' button.
    Button2 secondaryHelpButton;
    {
      ButtonPrototype config = secondaryHelpButtonTextures;
      secondaryHelpButton = createButton(config, bitmapDensity_1, bitmapTexture_1, bitmapDimensions_1, defaultShader, disabledShader);
    }

    // The 'OK' button.
    Button2 okButton;
    {
      ButtonPrototype config = okButtonTextures;
      okButton = createButton(config, bitmapDensity_1, bitmapTexture_1, bitmapDimensions_1, defaultShader, disabledShader);
    }

    // The 'Cancel' button.
    Button2 cropButton;
    {
      ButtonPrototype config = cropControllerTextures;
      cropButton = createButton(config, bitmapDensity_1, bitmapTexture_1, bitmapDimensions_1, defaultShader, disabledShader);
    }

    // Add crop controller and buttons to 'CropTouchHandler' layout.
    CropTouchHandler cropOverlay = new CropTouchHandler(deviceInfoProvider, textureCache_1);
    CropHandleArray layouts_2 = new CropHandleArray();
    // Keys 4, 6 and 5 match the identifiers required below of secondaryHelpButton, cropButton and
    // okButton.
    layouts_2.put(4, new ElementLayout(3, 7, 2.0F, 2.0F, true, true));
    layouts_2.put(6, new ElementLayout(1, 9, 2.0F, 2.0F, true, true));
    layouts_2.put(5, new ElementLayout(3, 9, 2.0F, 2.0F, true, true));
    cropOverlay.handles = layouts_2;
    // All four identifiers are checked before anything is added to the crop layer.
    if (controller.index != 7) {
      throw new IllegalArgumentException("cropController has invalid identifier.");
    }
    if (secondaryHelpButton.index != 4) {
      throw new IllegalArgumentException("helpButton has invalid identifier.");
    }
    if (okButton.index != 5) {
      throw new IllegalArgumentException("okButton has invalid identifier.");
    }
    if (cropButton.index != 6) {
      throw new IllegalArgumentException("cancelButton has invalid identifier.");
    }
    CropState controller_1 = controller;
    cropOverlay.addElement(controller_1);
    Button2 button_2 = secondaryHelpButton;
    cropOverlay.addButton(button_2);
    Button2 button_4 = okButton;
    cropOverlay.addButton(button_4);
    Button2 button_3 = cropButton;
    cropOverlay.addButton(button_3);
    cropOverlay.graphics = graphicsController_1;

    // This layer gets an empty layout map and no elements or buttons, only the shared cache and
    // graphics.
    CenterHandleLayer integralSurfaceController = new CenterHandleLayer(deviceInfoProvider, textureCache_1);
    CenterHandleArray layouts = new CenterHandleArray();
    integralSurfaceController.handles = layouts;
    integralSurfaceController.graphics = graphicsController_1;

    // The layers are passed in the order center, loading, crop, preview; CropScreen returns this
    // group as its state machine and gesture listener.
    CropLayerGroup cameraController = new CropLayerGroup(integralSurfaceController, loadingOverlay, cropOverlay, previewOverlay);
    OrthoRenderer sceneController = null;
    // This node becomes CropScreen's standalone elements node, into which the screen adds the fade
    // overlay; it draws with the uniform color shader.
    BaseSceneNode sceneNode = new BaseSceneNode<>();
    sceneController = new OrthoRenderer(uniformColorShader);
    sceneNode.graphics = sceneController;

    // Overlay animation, added to the standalone elements by the screen.
    ColorFadeAnimation overlay;
    {
      // The overlay covers the unit square, and its renderer is built around the animation object
      // and set back as its graphics, the same two-way link as the crop state.
      overlay = new ColorFadeAnimation();
      overlay.geometry = new Mesh(0.0f, 1.0f, 0.0f, 1.0f);
      @SuppressWarnings("unchecked")
      AnimatedColorRenderer overlayGraphics = new AnimatedColorRenderer(uniformColorShader, overlay);
      overlay.graphics = overlayGraphics;
    }

    // The toolbar draws through a CropMesh with the textured shader; CropScreen returns it from
    // getCropView.
    PhotoCropController toolbar = new PhotoCropController();
    toolbar.geometry = new CropMesh();
    toolbar.graphics = new PhotoGlRenderer(texturedShader);

    // The screen adds toolbar, layer group and scene node as children in that order, then hides
    // the overlay inside the scene node.
    CropScreen cropSurfaceController = new CropScreen(toolbar, cameraController, sceneNode, overlay);
    // The root renderer receives all five shaders created at the start of this method.
    @SuppressWarnings("unchecked")
    Renderer<BaseElement> renderer = new MultiShaderRenderer(
        Arrays.asList(defaultShader, disabledShader, vertexColorShader, texturedShader, uniformColorShader),
        true);
    cropSurfaceController.graphics = renderer;
    return cropSurfaceController;
  }
}
