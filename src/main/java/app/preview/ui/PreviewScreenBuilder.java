/*
 * Builds the edit screen's scene graph. The constructor describes every sprite once, as one atlas
 * rectangle for each of the four density buckets, packed by texture and prototype into
 * ButtonTexture and ButtonPrototype records. build then chooses an atlas, makes the shaders, the
 * photo window and its nested photo series, and fills three VisibilityMap layers with images and
 * buttons cut from that atlas. It wraps the series, the black margins and the layers into
 * SceneComponents under one renderer that holds every shader.
 */
package app.preview.ui;

import android.graphics.Rect;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

import app.device.DeviceInfo;
import app.gl.BlendedRenderer;
import app.gl.ColorShader;
import app.gl.MultiShaderRenderer;
import app.gl.OrthoRenderer;
import app.gl.ResourceTexture;
import app.gl.ShaderProgram;
import app.gl.TextureMesh;
import app.gl.TextureQuad;
import app.gl.TexturedShader;
import app.media.ResourceProvider;
import app.photo.IxlaNorController;
import app.photo.MeshData;
import app.photo.ProjectionRenderer;
import app.photo.render.GlPhotoRenderer;
import app.photo.render.PhotoPresenter;
import app.photo.series.PhotoSurfaceDrawer;
import app.render.overlay.ScreenMarginOverlay;
import app.render.overlay.SolidColorRenderer;

import com.google.android.gms.internal.ads.c2_2;

import geometry.Mesh;
import indicator.LoadingIndicator;
import metadata.PhotoMetadataProvider;
import overlay.Button2;
import overlay.ElementLayout;
import overlay.ImageElement;
import render.OrthoRenderGroup;
import render.scene.ButtonFactory;
import scene.SceneGraph;
import scene.VisibilityMap;
import scenegraph.SceneComponents;

/**
 * Builds the scene of the edit screen from the camera screen's sprite atlas: the photo series in
 * the photo window, the screen margins, and the loading, controls and error layers.
 */
public final class PreviewScreenBuilder extends ButtonFactory implements PhotoMetadataProvider {
    /**
     * Ids given to the button prototypes, the error image and the photo window controller; the
     * layer layouts in build are keyed by the same ids.
     */
    private static final int LOADING_INDICATOR_ID = 1;
    private static final int ERROR_HELP_BUTTON_ID = 2;
    private static final int ERROR_IMAGE_ID = 3;
    private static final int WINDOW_TYPE_BUTTON_ID = 4;
    private static final int HELP_BUTTON_ID = 5;
    private static final int SAVE_BUTTON_ID = 6;
    private static final int EXIT_BUTTON_ID = 7;
    private static final int PHOTO_WINDOW_ID = 8;

    /**
     * Number of photo surfaces nested in each other.
     */
    private static final int PHOTO_SURFACE_COUNT = 30;

    /**
     * Density buckets of the atlas; every rectangle list below has one rectangle for each.
     */
    private static final int[] DENSITIES = {120, 160, 240, 320};

    /**
     * One atlas per density bucket, in the same order as DENSITIES; each first value is its bucket
     * over 160, e.g. 240 / 160 = 1.5.
     */
    public final ArrayList<TextureIdentifier> atlases;
    public final ButtonTexture loadingIndicatorTexture;
    public final ButtonTexture errorImageTexture;
    public final ButtonPrototype errorHelpButtonPrototype;
    public final ButtonPrototype helpButtonPrototype;
    public final ButtonPrototype windowTypeButtonPrototype;
    public final ButtonPrototype saveButtonPrototype;
    public final ButtonPrototype exitButtonPrototype;

    public PreviewScreenBuilder(ResourceProvider dataProvider, DeviceInfo deviceInfo) {
        super(dataProvider, deviceInfo);
        // The atlases run from lowest to highest density, matching the rectangle order that every
        // texture call below uses.
        atlases = new ArrayList<>(Arrays.asList(
                new TextureIdentifier(0.75f, 2131165467, 120),
                new TextureIdentifier(1f, 2131165468, 160),
                new TextureIdentifier(1.5f, 2131165466, 240),
                new TextureIdentifier(2f, 2131165469, 320)));
        // Each texture's size argument is the same at every density; only the rectangles grow,
        // e.g. x from 0 to 86 at 120 and from 0 to 230 at 320.
        loadingIndicatorTexture = texture(73, new Rect(0, 70, 86, 156), new Rect(0, 98, 114, 212),
                new Rect(0, 146, 172, 318), new Rect(0, 194, 230, 424));
        errorImageTexture = texture(99, new Rect(87, 70, 159, 142), new Rect(115, 98, 213, 196),
                new Rect(173, 146, 319, 292), new Rect(231, 194, 427, 390));

        // The pressed rectangles sit directly below the unpressed ones in the atlas, e.g. y 0 to
        // 34 then 35 to 69 at density 120.
        ButtonTexture help = texture(49, new Rect(0, 0, 34, 34), new Rect(0, 0, 48, 48),
                new Rect(0, 0, 72, 72), new Rect(0, 0, 96, 96));
        ButtonTexture helpPressed = texture(49, new Rect(0, 35, 34, 69), new Rect(0, 49, 48, 97),
                new Rect(0, 73, 72, 145), new Rect(0, 97, 96, 193));
        // Both help prototypes share the same two textures and differ only in id, so the error
        // layer and the controls layer can each place their own button.
        errorHelpButtonPrototype = prototype(ERROR_HELP_BUTTON_ID, help, helpPressed);
        helpButtonPrototype = prototype(HELP_BUTTON_ID, help, helpPressed);
        saveButtonPrototype = prototype(SAVE_BUTTON_ID,
                texture(49, new Rect(0, 157, 34, 191), new Rect(343, 0, 391, 48),
                        new Rect(0, 319, 72, 391), new Rect(679, 0, 775, 96)),
                texture(49, new Rect(0, 192, 34, 226), new Rect(343, 49, 391, 97),
                        new Rect(0, 392, 72, 464), new Rect(679, 96, 775, 191)));
        exitButtonPrototype = prototype(EXIT_BUTTON_ID,
                texture(49, new Rect(35, 157, 69, 191), new Rect(392, 0, 440, 48),
                        new Rect(73, 319, 145, 391), new Rect(776, 0, 872, 96)),
                texture(49, new Rect(35, 192, 69, 226), new Rect(392, 49, 440, 97),
                        new Rect(73, 392, 145, 464), new Rect(776, 97, 872, 193)));

        // State 1 is the quad window, state 2 the ellipse.
        SparseArray<ButtonTexture> windowTypes = new SparseArray<>();
        windowTypes.put(1, texture(49, new Rect(35, 0, 69, 34), new Rect(49, 0, 97, 48),
                new Rect(73, 0, 145, 72), new Rect(97, 0, 193, 96)));
        windowTypes.put(2, texture(49, new Rect(70, 0, 104, 34), new Rect(98, 0, 146, 48),
                new Rect(146, 0, 218, 72), new Rect(194, 0, 290, 96)));
        SparseArray<ButtonTexture> windowTypesPressed = new SparseArray<>();
        windowTypesPressed.put(1, texture(49, new Rect(35, 35, 69, 69), new Rect(49, 49, 97, 97),
                new Rect(73, 73, 145, 145), new Rect(97, 97, 193, 193)));
        windowTypesPressed.put(2, texture(49, new Rect(70, 35, 104, 69), new Rect(98, 49, 146, 97),
                new Rect(146, 73, 218, 145), new Rect(194, 97, 290, 193)));
        // Unlike the single-state buttons made by prototype, this button has two states, 1 and 2,
        // each with its own up and pressed texture.
        windowTypeButtonPrototype = new ButtonPrototype(WINDOW_TYPE_BUTTON_ID, new int[] {1, 2}, 1,
                windowTypes, windowTypesPressed);
    }

    /**
     * The i-th rectangle goes with the i-th density, so callers pass exactly one rectangle per
     * density in DENSITIES order: fewer throws ArrayIndexOutOfBoundsException, and any extra ones
     * are ignored. The single size serves as both width and height.
     */
    private static ButtonTexture texture(int size, Rect... rects) {
        SparseArray<Rect> byDensity = new SparseArray<>();
        for (int i = 0; i < DENSITIES.length; i++) {
            byDensity.put(DENSITIES[i], rects[i]);
        }
        return new ButtonTexture(size, size, byDensity);
    }

    /**
     * Makes a one-state button: both texture maps hold one entry under state 0, and 0 is also
     * given as its only state.
     */
    private static ButtonPrototype prototype(int buttonId, ButtonTexture up, ButtonTexture down) {
        SparseArray<ButtonTexture> ups = new SparseArray<>();
        ups.put(0, up);
        SparseArray<ButtonTexture> downs = new SparseArray<>();
        downs.put(0, down);
        return new ButtonPrototype(buttonId, new int[] {0}, 0, ups, downs);
    }

    /**
     * An image cut from the atlas at its rectangle for the chosen density.
     */
    private ImageElement image(ImageElement element, ButtonTexture texture, TextureIdentifier atlas,
                               ResourceTexture atlasTexture, Pair<Integer, Integer> atlasSize,
                               ShaderProgram shader) {
        // Divides the pixel rectangle by the atlas size to get texture coordinates in 0..1, adding
        // one to right and bottom so their edge pixels are included; e.g. in an atlas 512 pixels
        // wide, left 0 and right 86 give 0 and 87 / 512, about 0.17.
        Rect rect = texture.getRect(atlas.sizeIndex);
        float left = (float) rect.left / atlasSize.first;
        float right = (float) (rect.right + 1) / atlasSize.first;
        float top = (float) rect.top / atlasSize.second;
        float bottom = (float) (rect.bottom + 1) / atlasSize.second;
        // The drawn size comes from the texture's declared width and height through toDensitySize,
        // not from the rectangle's pixel size.
        element.graphics = new TextureMesh(new TextureQuad(atlasTexture, toDensitySize(texture.width),
                toDensitySize(texture.height), left, right, top, bottom), shader);
        element.geometry = new Mesh(left, right, top, bottom);
        return element;
    }

    @Override
    public SceneComponents build() {
        // The five shaders are made once here and shared by every renderer below; the scene's top
        // renderer lists all of them.
        final ShaderProgram defaultShader = createDefaultShader();
        final ShaderProgram disabledShader = createDisabledShader();
        final TexturedShader texturedShader = createTexturedShader();
        final TexturedShader vertexColorShader = createVertexColorShader();
        final ColorShader colorShader = createUniformColorShader();

        // The photo window, and the photo series that nests the photo in it.
        final c2_2 window = new c2_2(1);
        // Both drawers use the textured shader and differ only in their flag; the series nests
        // PHOTO_SURFACE_COUNT surfaces in the window.
        final PhotoPresenter series = new PhotoPresenter(new PhotoSurfaceDrawer(texturedShader, true),
                new PhotoSurfaceDrawer(texturedShader, false), window, PHOTO_SURFACE_COUNT);
        series.graphics = new GlPhotoRenderer(texturedShader);
        // The controller joins the window and the series under PHOTO_WINDOW_ID and is placed in
        // the controls layer further down.
        final IxlaNorController windowController =
                new IxlaNorController(PHOTO_WINDOW_ID, window, series, deviceInfoProvider);
        windowController.geometry = new MeshData();
        windowController.graphics = new ProjectionRenderer(vertexColorShader);

        // The chosen atlas's resource id feeds both the GL texture and the size lookup, so the
        // texture coordinates match the bitmap actually drawn.
        final TextureIdentifier atlas = selectClosestTexture(atlases);
        final ResourceTexture atlasTexture = new ResourceTexture(atlas.resourceId, dataProvider, deviceInfoProvider);
        final Pair<Integer, Integer> atlasSize = dataProvider.getDimensions(atlas.resourceId);
        // Without the atlas size no texture coordinate can be worked out, so the build stops here
        // and names the resource id.
        if (atlasSize == null) {
            throw new RuntimeException("Unable to retrieve bitmap resource '" + atlas.resourceId + "'.");
        }
        // One BlendedRenderer and one OrthoRenderGroup are shared by all three layers, the group
        // drawing over the atlas texture with the default, disabled and colour shaders.
        final BlendedRenderer textureCache = new BlendedRenderer<>();
        final OrthoRenderGroup layerGraphics = new OrthoRenderGroup(
                Arrays.asList(defaultShader, disabledShader, colorShader), atlasTexture);

        final VisibilityMap loadingLayer = new VisibilityMap(deviceInfoProvider, textureCache);
        loadingLayer.layouts.put(LOADING_INDICATOR_ID, new ElementLayout(2, 8, 0f, 0f, true, true));
        loadingLayer.addImage(image(new LoadingIndicator(), loadingIndicatorTexture, atlas, atlasTexture,
                atlasSize, defaultShader));
        loadingLayer.graphics = layerGraphics;

        final VisibilityMap errorLayer = new VisibilityMap(deviceInfoProvider, textureCache);
        // The error help button gets the same layout as the controls' help button, and the error
        // image the same layout as the loading indicator, so each takes the place of its
        // counterpart.
        errorLayer.layouts.put(ERROR_HELP_BUTTON_ID, new ElementLayout(3, 7, 2f, 2f, true, true));
        errorLayer.layouts.put(ERROR_IMAGE_ID, new ElementLayout(2, 8, 0f, 0f, true, true));
        errorLayer.addImage(image(new ImageElement(ERROR_IMAGE_ID, false), errorImageTexture, atlas,
                atlasTexture, atlasSize, defaultShader));
        errorLayer.addButton(createButton(errorHelpButtonPrototype, atlas.sizeIndex, atlasTexture, atlasSize,
                defaultShader, disabledShader));
        errorLayer.graphics = layerGraphics;

        final VisibilityMap controls = new VisibilityMap(deviceInfoProvider, textureCache);
        controls.layouts.put(WINDOW_TYPE_BUTTON_ID, new ElementLayout(1, 7, 2f, 2f, true, true));
        controls.layouts.put(HELP_BUTTON_ID, new ElementLayout(3, 7, 2f, 2f, true, true));
        controls.layouts.put(EXIT_BUTTON_ID, new ElementLayout(1, 9, 2f, 2f, true, true));
        controls.layouts.put(SAVE_BUTTON_ID, new ElementLayout(3, 9, 2f, 2f, true, true));
        controls.addWindowController(windowController);
        final Button2 windowTypeButton = createButton(windowTypeButtonPrototype, atlas.sizeIndex, atlasTexture,
                atlasSize, defaultShader, disabledShader);
        // The window starts as a quad.
        windowTypeButton.selectedIndex = 1;
        controls.addButton(windowTypeButton);
        // The remaining three buttons have one state each, so one loop builds them all from their
        // prototypes with the chosen atlas and shaders.
        for (ButtonPrototype prototype : new ButtonPrototype[] {helpButtonPrototype, saveButtonPrototype,
                exitButtonPrototype}) {
            controls.addButton(createButton(prototype, atlas.sizeIndex, atlasTexture, atlasSize,
                    defaultShader, disabledShader));
        }
        controls.graphics = layerGraphics;

        // Black margins around the photo.
        final ScreenMarginOverlay frame = new ScreenMarginOverlay(new Mesh(0f, 1f, 0f, 1f),
                new SolidColorRenderer(colorShader, new float[] {0f, 0f, 0f, 1f}));
        // The overlay gets its own OrthoRenderer besides the solid black renderer passed in; both
        // use the colour shader.
        frame.graphics = new OrthoRenderer<>(colorShader);

        // The series comes first, then the margins, then the layers, which are passed in the order
        // loading, controls, error.
        final SceneComponents scene = new SceneComponents(series, frame,
                new SceneGraph(loadingLayer, controls, errorLayer));
        scene.graphics = new MultiShaderRenderer(Arrays.asList(defaultShader, disabledShader, texturedShader,
                vertexColorShader, colorShader), true);
        return scene;
    }
}
