/*
 * Builds the camera preview's control tree from one shared icon image. The constructor fills
 * tables of image rectangles keyed by the values 120, 160, 240 and 320, and wraps them in texture
 * and button prototypes held in public final fields. getControls passes the density list to
 * selectClosestTexture, loads that one image, and turns each prototype into a sprite or a button
 * that samples it. The elements go into four controls that share one BlendedRenderer and one
 * OrthoRenderGroup. These are bundled with a photo director, a margin overlay and a fade animation
 * into the returned PreviewControl.
 */
package app.camera.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Pair;

import com.google.android.gms.internal.ads.c2_2;

import java.util.Arrays;
import java.util.Locale;

import app.device.DeviceInfo;
import app.gl.ColorShader;
import app.gl.MultiShaderRenderer;
import app.gl.OrthoRenderer;
import app.gl.ResourceTexture;
import app.gl.ShaderProgram;
import app.gl.TextureQuad;
import app.gl.BlendedRenderer;
import app.gl.TextureMesh;
import app.gl.TexturedShader;
import app.media.ResourceProvider;
import app.photo.MeshData;
import app.photo.IxlaNorController;
import app.photo.ProjectionRenderer;
import app.photo.series.PhotoSurfaceDrawer;
import app.render.overlay.AnimatedColorRenderer;
import app.render.overlay.ColorFadeAnimation;
import app.render.overlay.ScreenMarginOverlay;
import app.render.overlay.SolidColorRenderer;
import director.PhotoWindowDirector;
import director.ScrollRenderer;
import geometry.Mesh;
import indicator.LoadingIndicator;
import overlay.Button2;
import overlay.ElementLayout;
import overlay.ImageElement;
import render.OrthoRenderGroup;
import render.scene.BaseSceneNode;
import render.scene.ButtonFactory;

/**
 * Holds the element ids and image prototypes for the camera screen and assembles controls from
 * them on request. Every element's index must equal the key of the layout entry it belongs to, and
 * getControls checks this before adding each child.
 */
@SuppressLint("InlinedApi")
public final class CameraScreenBuilder extends ButtonFactory implements ControlsProvider {
//========================================================================================================================================
// CAMERA CONTROL CONSTANTS
//========================================================================================================================================

    private static final int VIEWPORT_CENTER_ID = 1;


//========================================================================================================================================
// CAMERA SWITCH CONSTANTS
//========================================================================================================================================

    private static final int HELP_BUTTON_ID = 2;
    /**
     * Ids 2 to 5 key the camera switch control's layout map in getControls. The element built for
     * each id is checked against that id before it is added.
     */
    private static final int CAMERA_BUTTON_ID = 4;
    /**
     * The error image receives this id directly through its constructor, so the element and its
     * layout entry share one value.
     */
    private static final int CAMERA_ERROR_ID = 3;
    /**
     * Also the id given to the reload ButtonPrototype; the Button2 built from that prototype must
     * report this index, or getControls throws.
     */
    private static final int RELOAD_BUTTON_ID = 5;

//========================================================================================================================================
// FLASH CONTROL CONSTANTS
//========================================================================================================================================

    private static final int WINDOW_TYPE_BUTTON_ID = 6;
    /**
     * Ids 6 to 10 key the photo capture control. They stay apart from 2 and 4 even though the
     * photo help and camera buttons use exactly the same image rectangles as the camera switch
     * ones.
     */
    private static final int HELP_BUTTON_ID_2 = 7;
    /**
     * Only the id separates this prototype from cameraSwitchButtonPrototype, whose artwork tables
     * it copies value for value.
     */
    private static final int CAMERA_BUTTON_ID_2 = 8;
    /**
     * The flash prototype is the only one with three states; getControls compares the flash
     * button's index with this value before adding it.
     */
    private static final int FLASH_BUTTON_ID = 9;
    /**
     * PHOTO_WINDOW_ID is passed to IxlaNorController and then checked against its identifier,
     * so changing it here changes both sides together.
     */
    private static final int PHOTO_WINDOW_ID = 11;
    /**
     * Id for the take-picture button. Its layout in the photo capture map repeats the values the
     * reload button has in the camera switch map.
     */
    private static final int PHOTO_BUTTON_ID = 10;

//========================================================================================================================================
// FIELDS
//========================================================================================================================================

    public final IconDensityList iconDensities;
    /**
     * Not a button: getControls reads this prototype's width, height and density rectangle
     * directly to build a single TextureQuad. It throws if the chosen density has no rectangle
     * here.
     */
    public final ButtonTexture loadingIndicatorTexturePrototype;
    /**
     * Read the same way as the loading prototype. The image built from it is added to the camera
     * switch control, not to the camera view.
     */
    public final ButtonTexture cameraErrorImageTexturePrototype;
    /**
     * Each button prototype below becomes a Button2 through createButton in getControls. In every
     * one, each value in the state array has a texture under the same key in both the normal and
     * pressed sprite maps. The value passed after the array is always one of those states.
     */
    public final ButtonPrototype helpButtonPrototype;
    public final ButtonPrototype cameraSwitchButtonPrototype;
    public final ButtonPrototype reloadButtonPrototype;
    public final ButtonPrototype windowTypeSwitchButtonPrototype;
    public final ButtonPrototype photoHelpButtonPrototype;
    public final ButtonPrototype photoCameraSwitchButtonPrototype;
    public final ButtonPrototype flashSwitchButtonPrototype;
    public final ButtonPrototype takePictureButtonPrototype;


//========================================================================================================================================
// CONSTRUCTORS
//========================================================================================================================================

    public CameraScreenBuilder(ResourceProvider dataProvider, DeviceInfo deviceInfo) {
        super(dataProvider, deviceInfo);

        //============================================================================================================================================
        // Icon densities.
        //============================================================================================================================================
        IconDensityList densities = new IconDensityList();
        // Each candidate pairs a float with an image resource and a value. That value repeats the
        // keys 120, 160, 240 and 320 used by every rectangle table below. Adding a candidate
        // therefore also means adding a rectangle under its value to every table.
        densities.add(new TextureIdentifier(0.75f, 2131165467, 120));
        densities.add(new TextureIdentifier(1f, 2131165468, 160));
        densities.add(new TextureIdentifier(1.5f, 2131165466, 240));
        densities.add(new TextureIdentifier(2f, 2131165469, 320));
        iconDensities = densities;

        //============================================================================================================================================
        // Loading indicator.
        //============================================================================================================================================
        LoadingIndicatorRects loadingIndicatorRects = new LoadingIndicatorRects();
        // Rectangles are pixel positions inside the image for the matching key. getControls treats
        // right and bottom as the last pixel covered, so at 160 this entry spans 115 by 115 pixels
        // starting at row 98.
        loadingIndicatorRects.put(120, new Rect( 0,  70,  86, 156));
        loadingIndicatorRects.put(160, new Rect( 0,  98, 114, 212));
        loadingIndicatorRects.put(240, new Rect( 0, 146, 172, 318));
        loadingIndicatorRects.put(320, new Rect( 0, 194, 230, 424));
        // Holds one rectangle per density and no states. getControls passes this prototype's width
        // and height through toDensitySize to size the quad.
        loadingIndicatorTexturePrototype = new ButtonTexture(73, 73, loadingIndicatorRects);

        //============================================================================================================================================
        // Camera error image.
        //============================================================================================================================================
        CameraErrorImageRects cameraErrorImageRects = new CameraErrorImageRects();
        // In each image the error artwork sits just right of the loading indicator: at 160 the
        // loading rectangle ends at column 114 and this one begins at 115, on the same top row 98.
        // At 120 the same holds with columns 86 and 87.
        cameraErrorImageRects.put(120, new Rect( 87,  70, 159, 142));
        cameraErrorImageRects.put(160, new Rect(115,  98, 213, 196));
        cameraErrorImageRects.put(240, new Rect(173, 146, 319, 292));
        cameraErrorImageRects.put(320, new Rect(231, 194, 427, 390));
        cameraErrorImageTexturePrototype = new ButtonTexture(99, 99, cameraErrorImageRects);

        //============================================================================================================================================
        // Help button.
        //============================================================================================================================================
        HelpButtonFrameSprites helpButtonSprites = new HelpButtonFrameSprites();
        HelpButtonFrameRects helpButtonRects = new HelpButtonFrameRects();
        // Button cells lie on a grid that steps every 35, 49, 73 or 97 pixels for the four keys.
        // The help button takes the first cell of the top row.
        helpButtonRects.put(120, new Rect( 0,  0, 34, 34));
        helpButtonRects.put(160, new Rect( 0,  0, 48, 48));
        helpButtonRects.put(240, new Rect( 0,  0, 72, 72));
        helpButtonRects.put(320, new Rect( 0,  0, 96, 96));
        // Key 0 is the only state of this button, matching the { 0 } state array given to its
        // prototype.
        helpButtonSprites.put(0, new ButtonTexture(49, 49, helpButtonRects));
        HelpButtonPressedSprites helpButtonPressedSprites = new HelpButtonPressedSprites();
        HelpButtonPressedRects helpButtonPressedRects = new HelpButtonPressedRects();
        // The pressed cell is one grid row below the normal one: at 160 it starts at row 49, one
        // step after row 0.
        helpButtonPressedRects.put(120, new Rect( 0, 35, 34,  69));
        helpButtonPressedRects.put(160, new Rect( 0, 49, 48,  97));
        helpButtonPressedRects.put(240, new Rect( 0, 73, 72, 145));
        helpButtonPressedRects.put(320, new Rect( 0, 97, 96, 193));
        helpButtonPressedSprites.put(0, new ButtonTexture(49, 49, helpButtonPressedRects));
        // The arguments are the id, the state array, a value from that array, then the normal and
        // pressed sprite maps. The help button has a single state, 0.
        helpButtonPrototype = new ButtonPrototype(
            HELP_BUTTON_ID,
            new int[] { 0 },
            0,
            helpButtonSprites,
            helpButtonPressedSprites);

        //============================================================================================================================================
        // Camera button.
        //============================================================================================================================================
        CameraSwitchActiveSprites cameraSwitchActiveSprites = new CameraSwitchActiveSprites();
        CameraSwitchActiveRects cameraSwitchActiveRects = new CameraSwitchActiveRects();
        // Camera switch artwork is the fourth grid cell at every key. For example, x 147 at 160 is
        // 3 steps of 49, and x 291 at 320 is 3 steps of 97.
        cameraSwitchActiveRects.put(120, new Rect(105,  0, 139,  34));
        cameraSwitchActiveRects.put(160, new Rect(147,  0, 195,  48));
        cameraSwitchActiveRects.put(240, new Rect(219,  0, 291,  72));
        cameraSwitchActiveRects.put(320, new Rect(291,  0, 387,  96));
        cameraSwitchActiveSprites.put(1, new ButtonTexture(49, 49, cameraSwitchActiveRects));
        CameraSwitchActiveAltRects cameraSwitchActiveAltRects = new CameraSwitchActiveAltRects();
        // State 2 reuses exactly the rectangles of state 1, so both switch states draw the same
        // cell. To give state 2 its own artwork, change this table and its pressed counterpart
        // together.
        cameraSwitchActiveAltRects.put(120, new Rect(105,  0, 139,  34));
        cameraSwitchActiveAltRects.put(160, new Rect(147,  0, 195,  48));
        cameraSwitchActiveAltRects.put(240, new Rect(219,  0, 291,  72));
        cameraSwitchActiveAltRects.put(320, new Rect(291,  0, 387,  96));
        cameraSwitchActiveSprites.put(2, new ButtonTexture(49, 49, cameraSwitchActiveAltRects));
        CameraSwitchPressedSprites cameraSwitchPressedSprites = new CameraSwitchPressedSprites();
        CameraSwitchPressedRects cameraSwitchPressedRects = new CameraSwitchPressedRects();
        // Pressed cells again sit one grid row lower, starting at y 35, 49, 73 or 97.
        cameraSwitchPressedRects.put(120, new Rect(105, 35, 139,  69));
        cameraSwitchPressedRects.put(160, new Rect(147, 49, 195,  97));
        cameraSwitchPressedRects.put(240, new Rect(219, 73, 291, 145));
        cameraSwitchPressedRects.put(320, new Rect(291, 97, 387, 193));
        cameraSwitchPressedSprites.put(1, new ButtonTexture(49, 49, cameraSwitchPressedRects));
        CameraSwitchPressedAltRects cameraSwitchPressedAltRects = new CameraSwitchPressedAltRects();
        cameraSwitchPressedAltRects.put(120, new Rect(105, 35, 139,  69));
        cameraSwitchPressedAltRects.put(160, new Rect(147, 49, 195,  97));
        cameraSwitchPressedAltRects.put(240, new Rect(219, 73, 291, 145));
        cameraSwitchPressedAltRects.put(320, new Rect(291, 97, 387, 193));
        cameraSwitchPressedSprites.put(2, new ButtonTexture(49, 49, cameraSwitchPressedAltRects));
        // The state array { 1, 2 } matches keys 1 and 2 in both sprite maps, and 1 is the value
        // passed after it.
        cameraSwitchButtonPrototype = new ButtonPrototype(
            CAMERA_BUTTON_ID,
            new int[] { 1, 2 },
            1,
            cameraSwitchActiveSprites,
            cameraSwitchPressedSprites);

        //============================================================================================================================================
        // Reload button.
        //============================================================================================================================================
        ReloadButtonSprites reloadButtonSprites = new ReloadButtonSprites();
        ReloadButtonRects reloadButtonRects = new ReloadButtonRects();
        // Reload rectangles do not follow one layout. At 120 and 240 they sit in the second column
        // of the row just below the loading indicator (y 157 follows its bottom 156). At 160 and
        // 320 they sit at the far end of the top row, x 392 and 776, which are 8 steps of 49 and
        // 97. Edit each key on its own.
        reloadButtonRects.put(120, new Rect( 35, 157,  69,  191));
        reloadButtonRects.put(160, new Rect(392,   0, 440,   48));
        reloadButtonRects.put(240, new Rect( 73, 319, 145,  391));
        reloadButtonRects.put(320, new Rect(776,   0, 872,   96));
        reloadButtonSprites.put(0, new ButtonTexture(49, 49, reloadButtonRects));
        ReloadButtonPressedSprites reloadButtonPressedSprites = new ReloadButtonPressedSprites();
        ReloadButtonPressedRects reloadButtonPressedRects = new ReloadButtonPressedRects();
        // Pressed reload cells follow the same split. At 120 and 240 they lie directly below the
        // normal cell (y 192 after 157 to 191 at 120). At 160 and 320 they lie one grid row lower.
        reloadButtonPressedRects.put(120, new Rect( 35, 192,  69,  226));
        reloadButtonPressedRects.put(160, new Rect(392,  49, 440,   97));
        reloadButtonPressedRects.put(240, new Rect( 73, 392, 145,  464));
        reloadButtonPressedRects.put(320, new Rect(776,  97, 872,  193));
        // The pressed reload texture is declared 49 by 49, like the normal state, so its drawn
        // size matches the unpressed sprite.
        reloadButtonPressedSprites.put(0, new ButtonTexture(49, 49, reloadButtonPressedRects));
        reloadButtonPrototype = new ButtonPrototype(
            RELOAD_BUTTON_ID,
            new int[] { 0 },
            0,
            reloadButtonSprites,
            reloadButtonPressedSprites);

        //============================================================================================================================================
        // Window type button.
        //============================================================================================================================================
        WindowTypeSwitchSprites windowTypeSwitchSprites = new WindowTypeSwitchSprites();
        WindowTypeSwitchRectsA windowTypeSwitchRectsA = new WindowTypeSwitchRectsA();
        // The window type button's state 2 uses grid column 2 (x 70, 98, 146, 194), and state 1
        // uses column 1 (x 35, 49, 73, 97).
        windowTypeSwitchRectsA.put(120, new Rect( 70,  0, 104,   34));
        windowTypeSwitchRectsA.put(160, new Rect( 98,  0, 146,   48));
        windowTypeSwitchRectsA.put(240, new Rect(146,  0, 218,   72));
        windowTypeSwitchRectsA.put(320, new Rect(194,  0, 290,   96));
        windowTypeSwitchSprites.put(2, new ButtonTexture(49, 49, windowTypeSwitchRectsA));
        WindowTypeSwitchRectsB windowTypeSwitchRectsB = new WindowTypeSwitchRectsB();
        windowTypeSwitchRectsB.put(120, new Rect( 35,  0,  69,  34));
        windowTypeSwitchRectsB.put(160, new Rect( 49,  0,  97,  48));
        windowTypeSwitchRectsB.put(240, new Rect( 73,  0, 145,  72));
        windowTypeSwitchRectsB.put(320, new Rect( 97,  0, 193,  96));
        windowTypeSwitchSprites.put(1, new ButtonTexture(49, 49, windowTypeSwitchRectsB));
        WindowTypePressedSprites windowTypePressedSprites = new WindowTypePressedSprites();
        WindowTypePressedRectsA windowTypePressedRectsA = new WindowTypePressedRectsA();
        windowTypePressedRectsA.put(120, new Rect( 70, 35, 104,  69));
        windowTypePressedRectsA.put(160, new Rect( 98, 49, 146,  97));
        windowTypePressedRectsA.put(240, new Rect(146, 73, 218, 145));
        windowTypePressedRectsA.put(320, new Rect(194, 97, 290, 193));
        windowTypePressedSprites.put(2, new ButtonTexture(49, 49, windowTypePressedRectsA));
        WindowTypePressedRectsB windowTypePressedRectsB = new WindowTypePressedRectsB();
        windowTypePressedRectsB.put(120, new Rect( 35, 35,  69,  69));
        windowTypePressedRectsB.put(160, new Rect( 49, 49,  97,  97));
        windowTypePressedRectsB.put(240, new Rect( 73, 73, 145, 145));
        windowTypePressedRectsB.put(320, new Rect( 97, 97, 193, 193));
        windowTypePressedSprites.put(1, new ButtonTexture(49, 49, windowTypePressedRectsB));
        // The state array lists 2 before 1, and 1 is the value passed after it. Both keys exist in
        // the normal and pressed maps above.
        windowTypeSwitchButtonPrototype = new ButtonPrototype(
            WINDOW_TYPE_BUTTON_ID,
            new int[] { 2, 1 },
            1,
            windowTypeSwitchSprites,
            windowTypePressedSprites);

        //============================================================================================================================================
        // Photo help button.
        //============================================================================================================================================
        PhotoHelpButtonFrameSprites photoHelpButtonSprites = new PhotoHelpButtonFrameSprites();
        PhotoHelpButtonFrameRects photoHelpButtonRects = new PhotoHelpButtonFrameRects();
        // The photo help tables copy the help button's rectangles cell for cell; the resulting
        // prototype differs only in its id, 7.
        photoHelpButtonRects.put(120, new Rect( 0,  0, 34, 34));
        photoHelpButtonRects.put(160, new Rect( 0,  0, 48, 48));
        photoHelpButtonRects.put(240, new Rect( 0,  0, 72, 72));
        photoHelpButtonRects.put(320, new Rect( 0,  0, 96, 96));
        photoHelpButtonSprites.put(0, new ButtonTexture(49, 49, photoHelpButtonRects));
        PhotoHelpButtonPressedSprites photoHelpButtonPressedSprites = new PhotoHelpButtonPressedSprites();
        PhotoHelpButtonPressedRects photoHelpButtonPressedRects = new PhotoHelpButtonPressedRects();
        photoHelpButtonPressedRects.put(120, new Rect( 0, 35, 34,  69));
        photoHelpButtonPressedRects.put(160, new Rect( 0, 49, 48,  97));
        photoHelpButtonPressedRects.put(240, new Rect( 0, 73, 72, 145));
        photoHelpButtonPressedRects.put(320, new Rect( 0, 97, 96, 193));
        photoHelpButtonPressedSprites.put(0, new ButtonTexture(49, 49, photoHelpButtonPressedRects));
        photoHelpButtonPrototype = new ButtonPrototype(
            HELP_BUTTON_ID_2,
            new int[] { 0 },
            0,
            photoHelpButtonSprites,
            photoHelpButtonPressedSprites);

        //============================================================================================================================================
        // Photo camera button.
        //============================================================================================================================================
        PhotoCameraSwitchActiveSprites photoCameraSwitchActiveSprites = new PhotoCameraSwitchActiveSprites();
        PhotoCameraSwitchActiveRects photoCameraSwitchActiveRects = new PhotoCameraSwitchActiveRects();
        // These tables duplicate the camera switch rectangles exactly, including identical entries
        // for states 1 and 2.
        photoCameraSwitchActiveRects.put(120, new Rect(105,  0, 139,  34));
        photoCameraSwitchActiveRects.put(160, new Rect(147,  0, 195,  48));
        photoCameraSwitchActiveRects.put(240, new Rect(219,  0, 291,  72));
        photoCameraSwitchActiveRects.put(320, new Rect(291,  0, 387,  96));
        photoCameraSwitchActiveSprites.put(1, new ButtonTexture(49, 49, photoCameraSwitchActiveRects));
        PhotoCameraSwitchActiveAltRects photoCameraSwitchActiveAltRects = new PhotoCameraSwitchActiveAltRects();
        photoCameraSwitchActiveAltRects.put(120, new Rect(105,  0, 139,  34));
        photoCameraSwitchActiveAltRects.put(160, new Rect(147,  0, 195,  48));
        photoCameraSwitchActiveAltRects.put(240, new Rect(219,  0, 291,  72));
        photoCameraSwitchActiveAltRects.put(320, new Rect(291,  0, 387,  96));
        photoCameraSwitchActiveSprites.put(2, new ButtonTexture(49, 49, photoCameraSwitchActiveAltRects));
        PhotoCameraSwitchPressedSprites photoCameraSwitchPressedSprites = new PhotoCameraSwitchPressedSprites();
        PhotoCameraSwitchPressedRects photoCameraSwitchPressedRects = new PhotoCameraSwitchPressedRects();
        photoCameraSwitchPressedRects.put(120, new Rect(105, 35, 139,  69));
        photoCameraSwitchPressedRects.put(160, new Rect(147, 49, 195,  97));
        photoCameraSwitchPressedRects.put(240, new Rect(219, 73, 291, 145));
        photoCameraSwitchPressedRects.put(320, new Rect(291, 97, 387, 193));
        photoCameraSwitchPressedSprites.put(1, new ButtonTexture(49, 49, photoCameraSwitchPressedRects));
        PhotoCameraSwitchPressedAltRects photoCameraSwitchPressedAltRects = new PhotoCameraSwitchPressedAltRects();
        photoCameraSwitchPressedAltRects.put(120, new Rect(105, 35, 139,  69));
        photoCameraSwitchPressedAltRects.put(160, new Rect(147, 49, 195,  97));
        photoCameraSwitchPressedAltRects.put(240, new Rect(219, 73, 291, 145));
        photoCameraSwitchPressedAltRects.put(320, new Rect(291, 97, 387, 193));
        photoCameraSwitchPressedSprites.put(2, new ButtonTexture(49, 49, photoCameraSwitchPressedAltRects));
        // Differs from cameraSwitchButtonPrototype only in the id, 8; state array, value and
        // artwork are the same.
        photoCameraSwitchButtonPrototype = new ButtonPrototype(
            CAMERA_BUTTON_ID_2,
            new int[] { 1, 2 },
            1,
            photoCameraSwitchActiveSprites,
            photoCameraSwitchPressedSprites);

        //============================================================================================================================================
        // Flash switch button.
        //============================================================================================================================================
        FlashSwitchSprites flashSwitchSprites = new FlashSwitchSprites();
        FlashSwitchRectsA flashSwitchRectsA = new FlashSwitchRectsA();
        // Flash artwork fills grid columns 4, 5 and 6. State 1 is column 4 (x 140 at 120, 196 at
        // 160), state 2 is column 5 (x 175, 245) and state 3 is column 6 (x 210, 294).
        flashSwitchRectsA.put(120, new Rect(175,   0, 209,  34));
        flashSwitchRectsA.put(160, new Rect(245,   0, 293,  48));
        flashSwitchRectsA.put(240, new Rect(365,   0, 437,  72));
        flashSwitchRectsA.put(320, new Rect(485,   0, 581,  96));
        flashSwitchSprites.put(2, new ButtonTexture(49, 49, flashSwitchRectsA));
        FlashSwitchRectsB flashSwitchRectsB = new FlashSwitchRectsB();
        flashSwitchRectsB.put(120, new Rect(140,  0, 174,  34));
        flashSwitchRectsB.put(160, new Rect(196,  0, 244,  48));
        flashSwitchRectsB.put(240, new Rect(292,  0, 364,  72));
        flashSwitchRectsB.put(320, new Rect(388,  0, 484,  96));
        flashSwitchSprites.put(1, new ButtonTexture(49, 49, flashSwitchRectsB));
        FlashSwitchRectsC flashSwitchRectsC = new FlashSwitchRectsC();
        flashSwitchRectsC.put(120, new Rect(210, 0, 244,  34));
        flashSwitchRectsC.put(160, new Rect(294, 0, 342,  48));
        flashSwitchRectsC.put(240, new Rect(438, 0, 510,  72));
        flashSwitchRectsC.put(320, new Rect(582, 0, 678,  96));
        flashSwitchSprites.put(3, new ButtonTexture(49, 49, flashSwitchRectsC));
        FlashSwitchPressedSprites flashSwitchPressedSprites = new FlashSwitchPressedSprites();
        FlashSwitchPressedRectsA flashSwitchPressedRectsA = new FlashSwitchPressedRectsA();
        // Pressed flash cells repeat the three columns one grid row lower.
        flashSwitchPressedRectsA.put(120, new Rect(175, 35, 209,  69));
        flashSwitchPressedRectsA.put(160, new Rect(245, 49, 293,  97));
        flashSwitchPressedRectsA.put(240, new Rect(365, 73, 437, 145));
        flashSwitchPressedRectsA.put(320, new Rect(485, 97, 581, 193));
        flashSwitchPressedSprites.put(2, new ButtonTexture(49, 49, flashSwitchPressedRectsA));
        FlashSwitchPressedRectsB flashSwitchPressedRectsB = new FlashSwitchPressedRectsB();
        flashSwitchPressedRectsB.put(120, new Rect(140, 35, 174,  69));
        flashSwitchPressedRectsB.put(160, new Rect(196, 49, 244,  97));
        flashSwitchPressedRectsB.put(240, new Rect(292, 73, 364, 145));
        flashSwitchPressedRectsB.put(320, new Rect(388, 97, 484, 193));
        flashSwitchPressedSprites.put(1, new ButtonTexture(49, 49, flashSwitchPressedRectsB));
        FlashSwitchPressedRectsC flashSwitchPressedRectsC = new FlashSwitchPressedRectsC();
        flashSwitchPressedRectsC.put(120, new Rect(210, 35, 244,  69));
        flashSwitchPressedRectsC.put(160, new Rect(294, 49, 342,  97));
        flashSwitchPressedRectsC.put(240, new Rect(438, 73, 510, 145));
        flashSwitchPressedRectsC.put(320, new Rect(582, 97, 678, 193));
        flashSwitchPressedSprites.put(3, new ButtonTexture(49, 49, flashSwitchPressedRectsC));
        // The only three-state prototype. States 2, 1 and 3 each have a normal and a pressed
        // texture, and 3 is the value passed after the array.
        flashSwitchButtonPrototype = new ButtonPrototype(
            FLASH_BUTTON_ID,
            new int[] { 2, 1, 3 },
            3,
            flashSwitchSprites,
            flashSwitchPressedSprites);

        //============================================================================================================================================
        // Take picture button.
        //============================================================================================================================================
        TakePictureSprites takePictureSprites = new TakePictureSprites();
        TakePictureRects takePictureRects = new TakePictureRects();
        // Take-picture rectangles use the same split as reload. At 120 and 240 they are in column
        // 0 of the row below the loading indicator (y 157 and 319). At 160 and 320 they are at x
        // 343 and 679, 7 steps of 49 and 97 along the top row.
        takePictureRects.put(120, new Rect(  0, 157,  34, 191));
        takePictureRects.put(160, new Rect(343,   0, 391,  48));
        takePictureRects.put(240, new Rect(  0, 319,  72, 391));
        takePictureRects.put(320, new Rect(679,   0, 775,  96));
        takePictureSprites.put(0, new ButtonTexture(49, 49, takePictureRects));
        TakePicturePressedSprites takePicturePressedSprites = new TakePicturePressedSprites();
        TakePicturePressedRects takePicturePressedRects = new TakePicturePressedRects();
        // At 120 and 240 the pressed cell lies directly below the normal one, at y 192 and 392.
        takePicturePressedRects.put(120, new Rect(  0, 192,  34, 226));
        takePicturePressedRects.put(160, new Rect(343,  49, 391,  97));
        takePicturePressedRects.put(240, new Rect(  0, 392,  72, 464));
        takePicturePressedRects.put(320, new Rect(679,  96, 775, 191));
        takePicturePressedSprites.put(0, new ButtonTexture(49, 49, takePicturePressedRects));
        takePictureButtonPrototype = new ButtonPrototype(
            PHOTO_BUTTON_ID,
            new int[] { 0 },
            0,
            takePictureSprites,
            takePicturePressedSprites);
    }

//========================================================================================================================================
// PUBLIC METHODS
//========================================================================================================================================

    @Override
    public final PreviewControl getControls() {
        // Create programs for drawing images.
        ShaderProgram TEXTURED_COLORED_PROGRAM = createDefaultShader();
        // The five programs made here are reused by every renderer below, and all five are listed
        // again in the MultiShaderRenderer at the end. The two ShaderProgram values form the pair
        // given to the render group and to every createButton call.
        ShaderProgram TEXTURED_GREYSCALE_PROGRAM = createDisabledShader();
        TexturedShader CUBE_MAP_SHADER = createVertexColorShader();
        TexturedShader SPRITE_SHADER = createTexturedShader();
        ColorShader COLORED_SHADER = createUniformColorShader();
        // One touch_config instance goes to both the PhotoWindowDirector and the
        // IxlaNorController, and its a() result later decides whether applyWindowStyle runs. All
        // three therefore read the same object.
        c2_2 touch_config = new c2_2(2);
        // The two surface drawers share SPRITE_SHADER and differ only in the boolean flag.
        // SPRITE_SHADER also backs the director's ScrollRenderer.
        PhotoSurfaceDrawer surfaceRenderer = new PhotoSurfaceDrawer(SPRITE_SHADER, true);
        PhotoSurfaceDrawer surfaceAspectRenderer = new PhotoSurfaceDrawer(SPRITE_SHADER, false);
        PhotoWindowDirector photoDirector = new PhotoWindowDirector(surfaceRenderer, surfaceAspectRenderer, touch_config, 30);
        photoDirector.graphics = new ScrollRenderer(SPRITE_SHADER);

        // Choose icon density.
        TextureIdentifier id = selectClosestTexture(iconDensities);

        // Create texture shared by all sprites.
        ResourceTexture texture = new ResourceTexture(id.resourceId, dataProvider, deviceInfoProvider);
        // Load image size to calculate texture coordinates.
        Pair<Integer, Integer> dimensions = dataProvider.getDimensions(id.resourceId);
        // Every texture coordinate below divides by this width and height, so a null size aborts
        // the whole build with RuntimeException. No other density is tried.
        if (dimensions == null)
            throw new RuntimeException("Unable to retrieve bitmap resource '" + id.resourceId + "'.");
        // This one BlendedRenderer, named cache, is handed to all four controls built below. The
        // single OrthoRenderGroup over the shared texture becomes the graphics of each of them.
        BlendedRenderer cache = new BlendedRenderer<>();
        OrthoRenderGroup renderGroup = new OrthoRenderGroup(Arrays.asList(TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM), texture);

        // Load texture for loading indicator.
        LoadingIndicator loadingIndicator;
        {
            // Calculate rectangles.
            ButtonTexture background = loadingIndicatorTexturePrototype;
            // Looked up by id.sizeIndex, the same key passed to every createButton call. If the
            // table has no rectangle for that key, getControls throws IllegalArgumentException
            // naming the value.
            Rect texturePosition = background.getRect(id.sizeIndex);
            if (texturePosition == null)
                throw new IllegalArgumentException(String.format(Locale.US, "loadingIndicatorTexturePrototype does not contain texture rectangle for density '%d'.", id.sizeIndex));
            // The quad's size comes from the prototype through toDensitySize, while its texture
            // coordinates come from the image rectangle, so the two are set independently.
            int px_background_width = toDensitySize(background.width);
            int px_background_height = toDensitySize(background.height);
            // Coordinates are fractions of the image size, with one added to right and bottom so
            // the last pixel is included. The float cast keeps the division from being integer
            // division, which would give 0 for any rectangle inside the image. Example: at 160,
            // (0, 98, 114, 212) on a 512 by 512 image gives u 0 to 115/512 ≈ 0.2246 and v 98/512 ≈
            // 0.1914 to 213/512 ≈ 0.4160.
            float left_coordinate_background = (float)texturePosition.left / dimensions.first;
            float right_coordinate_background = (float)(texturePosition.right + 1) / dimensions.first;
            float top_coordinate_background = (float)texturePosition.top / dimensions.second;
            float bottom_coordinate_background = (float)(texturePosition.bottom + 1) / dimensions.second;
            // Create sprite for loading indicator.
            TextureQuad loadingTexture = new TextureQuad(
                texture,
                px_background_width, px_background_height,
                left_coordinate_background, right_coordinate_background, top_coordinate_background, bottom_coordinate_background);

            // Create loading indicator.
            TextureMesh renderer = new TextureMesh(loadingTexture, TEXTURED_COLORED_PROGRAM);
            // The mesh is built from the same four texture fractions as the quad, not from pixel
            // sizes.
            Mesh loadingTexturePlane = new Mesh(
                left_coordinate_background, right_coordinate_background,
                top_coordinate_background, bottom_coordinate_background);
            // LoadingIndicator is constructed without an id, so its index comes from its own
            // class. It is checked against VIEWPORT_CENTER_ID before being added.
            loadingIndicator = new LoadingIndicator();
            loadingIndicator.graphics = renderer;
            loadingIndicator.geometry = loadingTexturePlane;
        }

        //============================================================================================================================================
        // Camera view.
        //============================================================================================================================================
        CaptureControl cameraView = new CaptureControl(deviceInfoProvider, cache);
        CaptureStateArray cameraViewStates = new CaptureStateArray();
        cameraViewStates.put(VIEWPORT_CENTER_ID, new ElementLayout(
            2,
            8,
            0f, 0f,
            true, true));
        cameraView.captureStates = cameraViewStates;
        // A mismatch between the indicator's index and its layout key fails here, before addImage
        // is called.
        if (loadingIndicator.index != VIEWPORT_CENTER_ID)
            throw new IllegalArgumentException("loadingIndicator has invalid identifier.");
        cameraView.addImage(loadingIndicator);
        cameraView.graphics = renderGroup;

        //============================================================================================================================================
        // Zoom key.
        //============================================================================================================================================
        ZoomControl zoomControl = new ZoomControl(deviceInfoProvider, cache);
        zoomControl.graphics = renderGroup;

        //============================================================================================================================================
        // Create camera error image.
        //============================================================================================================================================
        ImageElement errorImage;
        {
            // Calculate rectangles.
            ButtonTexture background = cameraErrorImageTexturePrototype;
            // Built exactly like the loading indicator, but from cameraErrorImageTexturePrototype.
            // At 160 its rectangle (115, 98, 213, 196) yields u from 115/W to 214/W for an image W
            // pixels wide.
            Rect texturePosition = background.getRect(id.sizeIndex);
            if (texturePosition == null)
                throw new IllegalArgumentException(String.format(Locale.US, "cameraErrorImageTexturePrototype does not contain texture rectangle for density '%d'.", id.sizeIndex));
            int px_background_width = toDensitySize(background.width);
            int px_background_height = toDensitySize(background.height);
            float left_coordinate_background = (float)texturePosition.left / dimensions.first;
            float right_coordinate_background = (float)(texturePosition.right + 1) / dimensions.first;
            float top_coordinate_background = (float)texturePosition.top / dimensions.second;
            float bottom_coordinate_background = (float)(texturePosition.bottom + 1) / dimensions.second;
            // Create sprite for error image.
            TextureQuad cameraErrorTexture = new TextureQuad(
                texture,
                px_background_width, px_background_height,
                left_coordinate_background, right_coordinate_background, top_coordinate_background, bottom_coordinate_background);

            // Create error indicator.
            TextureMesh errorRenderer = new TextureMesh(cameraErrorTexture, TEXTURED_COLORED_PROGRAM);
            Mesh errorPlane = new Mesh(
                left_coordinate_background, right_coordinate_background,
                top_coordinate_background, bottom_coordinate_background);
            // Unlike the loading indicator, the error image receives its id through the
            // constructor.
            errorImage = new ImageElement(CAMERA_ERROR_ID, false);
            errorImage.graphics = errorRenderer;
            errorImage.geometry = errorPlane;
        }

        //============================================================================================================================================
        // Buttons.
        //============================================================================================================================================
        Button2 helpButton = createButton(helpButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);
        Button2 cameraSwitchButton = createButton(cameraSwitchButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);
        Button2 reloadButton = createButton(reloadButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);

        // Initialize states and child-controls.
        CameraSwitchControl cameraSwitchControl = new CameraSwitchControl(deviceInfoProvider, cache);
        ControlStateArray cameraSwitchKeyStates = new ControlStateArray();
        cameraSwitchKeyStates.put(HELP_BUTTON_ID, new ElementLayout(
            3,
            7,
            2f, 2f,
            true, true));
        cameraSwitchKeyStates.put(CAMERA_ERROR_ID, new ElementLayout(
            2,
            8,
            0f, 0f,
            true, true));
        cameraSwitchKeyStates.put(CAMERA_BUTTON_ID, new ElementLayout(
            1,
            9,
            2f, 2f,
            true, true));
        cameraSwitchKeyStates.put(RELOAD_BUTTON_ID, new ElementLayout(
            3,
            9,
            2f, 2f,
            true, true));
        cameraSwitchControl.controlStates = cameraSwitchKeyStates;
        // All four index checks run before any add call, so a mismatch throws before the control
        // holds only part of its children.
        if (errorImage.index != CAMERA_ERROR_ID)
            throw new IllegalArgumentException("errorImage has invalid identifier.");
        if (helpButton.index != HELP_BUTTON_ID)
            throw new IllegalArgumentException("helpButton has invalid identifier.");
        if (cameraSwitchButton.index != CAMERA_BUTTON_ID)
            throw new IllegalArgumentException("cameraSwitchButton has invalid identifier.");
        if (reloadButton.index != RELOAD_BUTTON_ID)
            throw new IllegalArgumentException("reloadButon has invalid identifier.");
        cameraSwitchControl.addImage(errorImage);
        cameraSwitchControl.addButton(helpButton);
        cameraSwitchControl.addButton(cameraSwitchButton);
        cameraSwitchControl.addButton(reloadButton);
        cameraSwitchControl.graphics = renderGroup;


        //============================================================================================================================================
        // Photo viewer.
        //============================================================================================================================================
        MeshData ixlaNor = new MeshData();
        // ProjectionRenderer is the only user of CUBE_MAP_SHADER apart from the final
        // MultiShaderRenderer list.
        ProjectionRenderer renderer3D = new ProjectionRenderer(CUBE_MAP_SHADER);
        IxlaNorController ixlaNorController = new IxlaNorController(PHOTO_WINDOW_ID, touch_config, photoDirector, deviceInfoProvider);
        ixlaNorController.geometry = ixlaNor;
        // applyWindowStyle runs after geometry is set and before the 3D renderer is attached, and
        // only when touch_config.a() is true.
        if (touch_config.a())
            ixlaNorController.applyWindowStyle();
        ixlaNorController.graphics = renderer3D;

        //============================================================================================================================================
        // Buttons.
        //============================================================================================================================================
        Button2 windowTypeSwitchButton = createButton(windowTypeSwitchButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);
        Button2 photoHelpButton = createButton(photoHelpButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);
        Button2 photoCameraSwitchButton = createButton(photoCameraSwitchButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);
        Button2 flashSwitchButton = createButton(flashSwitchButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);
        Button2 takePictureButton = createButton(takePictureButtonPrototype, id.sizeIndex, texture, dimensions, TEXTURED_COLORED_PROGRAM, TEXTURED_GREYSCALE_PROGRAM);

        // Initialize states and child-controls.
        FlashControl photoCaptureControl = new FlashControl(deviceInfoProvider, cache);
        photoCaptureControl.flashMode = 7;
        // The help and camera entries here repeat the layout values of the camera switch control's
        // help and camera entries. The take-picture entry repeats the reload entry's values.
        FlashStateArray photoCaptureControlStates = new FlashStateArray();
        photoCaptureControlStates.put(WINDOW_TYPE_BUTTON_ID, new ElementLayout(
            1,
            7,
            2f, 2f,
            true, true));
        photoCaptureControlStates.put(HELP_BUTTON_ID_2, new ElementLayout(
            3,
            7,
            2f, 2f,
            true, true));
        photoCaptureControlStates.put(CAMERA_BUTTON_ID_2, new ElementLayout(
            1,
            9,
            2f, 2f,
            true, true));
        photoCaptureControlStates.put(PHOTO_BUTTON_ID, new ElementLayout(
            3,
            9,
            2f, 2f,
            true, true));
        photoCaptureControl.flashStates = photoCaptureControlStates;
        // As with the camera switch control, every index check comes before the add calls, so a
        // mismatch throws before photoCaptureControl receives any child.
        if (ixlaNorController.index != PHOTO_WINDOW_ID)
            throw new IllegalArgumentException("ixlaNorController has invalid identifier.");
        if (windowTypeSwitchButton.index != WINDOW_TYPE_BUTTON_ID)
            throw new IllegalArgumentException("windowTypeSwitchButton has invalid identifier.");
        if (photoHelpButton.index != HELP_BUTTON_ID_2)
            throw new IllegalArgumentException("helpButton has invalid identifier.");
        if (photoCameraSwitchButton.index != CAMERA_BUTTON_ID_2)
            throw new IllegalArgumentException("cameraSwitchButton has invalid identifier.");
        if (flashSwitchButton.index != FLASH_BUTTON_ID)
            throw new IllegalArgumentException("flashSwitchButton has invalid identifier.");
        if (takePictureButton.index != PHOTO_BUTTON_ID)
            throw new IllegalArgumentException("takePictureButton has invalid identifier.");
        // The photo window is added first through addElement, then the buttons through addButton
        // in id order 6, 7, 8, 9, 10.
        photoCaptureControl.addElement(ixlaNorController);
        photoCaptureControl.addButton(windowTypeSwitchButton);
        photoCaptureControl.addButton(photoHelpButton);
        photoCaptureControl.addButton(photoCameraSwitchButton);
        photoCaptureControl.addButton(flashSwitchButton);
        photoCaptureControl.addButton(takePictureButton);
        photoCaptureControl.graphics = renderGroup;

        // CameraControlsImpl receives the four controls that share the cache and render group,
        // with photo capture first.
        CameraControlsImpl cameraControls = new CameraControlsImpl(
            photoCaptureControl,
            cameraView,
            cameraSwitchControl,
            zoomControl);
        // The overscan node draws with COLORED_SHADER through an OrthoRenderer. The margin overlay
        // takes that same renderer from getGraphics rather than getting a new one.
        BaseSceneNode overscanNode = new BaseSceneNode<>();
        overscanNode.graphics = new OrthoRenderer<>(COLORED_SHADER);
        // Both meshes span 0 to 1 on each axis; one serves the margin overlay and the other the
        // fade.
        Mesh centerLines = new Mesh(0f, 1f, 0f, 1f);
        SolidColorRenderer marginRenderer = new SolidColorRenderer(COLORED_SHADER, new float[] { 0f, 0f, 0f, 1f });
        ScreenMarginOverlay marginOverlay = new ScreenMarginOverlay(centerLines, marginRenderer);
        marginOverlay.graphics = overscanNode.getGraphics();
        ColorFadeAnimation fadeAnimation = new ColorFadeAnimation();
        fadeAnimation.geometry = new Mesh(0f, 1f, 0f, 1f);
        // AnimatedColorRenderer is given the very node it draws, so renderer and animation refer
        // to each other through graphics and this constructor argument.
        fadeAnimation.graphics = new AnimatedColorRenderer(COLORED_SHADER, fadeAnimation);
        PreviewControl previewControl = new PreviewControl(cameraControls, photoDirector, overscanNode, marginOverlay, fadeAnimation);
        // The preview starts as not drawn.
        previewControl.drawn = false;
        // The top-level renderer lists all five programs built at the start, including the two
        // that the render group does not use.
        previewControl.graphics = new MultiShaderRenderer(
            Arrays.asList(
                    TEXTURED_COLORED_PROGRAM,
                    TEXTURED_GREYSCALE_PROGRAM,
                    CUBE_MAP_SHADER,
                    SPRITE_SHADER,
                    COLORED_SHADER),
            true);
        // Each call returns a new tree with its own texture, shaders and nodes, while the
        // prototypes built in the constructor are shared across calls.
        return previewControl;
    }
}
