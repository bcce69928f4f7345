package render.scene;

import android.graphics.Rect;
import android.util.Pair;
import android.util.SparseArray;

import app.device.DeviceInfo;
import app.gl.ColorShader;
import app.gl.ResourceTexture;
import app.gl.ShaderProgram;
import app.gl.TextureQuad;
import app.gl.Texture;
import app.gl.TexturedShader;
import app.media.ResourceProvider;
import overlay.Button2;
import render.DualTextureDrawable;
import geometry.Mesh;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class represents the base type of all factories that process button textures and create instances
 * that are able to draw these buttons on the screen.
 */
public abstract class ButtonFactory {
    /**
     * This field holds a reference to the data provider instance to use.
     */
    public final ResourceProvider dataProvider;

    /**
     * This field holds a reference to the required device info provider which may be shared/reused by other classes.
     */
    public final DeviceInfo deviceInfoProvider;

    /**
     * Creates a new button factory with the given parameters.
     *
     * @param dataProvider Instance of a data provider this factory will be using to access data.
     *                     This must not be null.
     * @param deviceInfoProvider Instance of a device info provider this factory will be using to access
     *                           information about device specific metrics. This must not be null.
     */
    public ButtonFactory(final ResourceProvider dataProvider,
                         final DeviceInfo deviceInfoProvider) {
        // Both dependencies are required, so a factory is never built half-configured.
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }
        if (deviceInfoProvider == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        this.dataProvider = dataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * This method builds a new button with support for previously defined button states and textures.
     *
     * @param buttonPrototype A object that defines the possible set of button state indices and
     *                        the according textures defined as the current density.
     *                        This must not be null.
     * @param density The pixel density identifier of the textures stored in the texture atlas.
     * @param atlasTexture Instance of a buffer that contains the pixel data of a texture atlas.
     *                     This has to contain the textures in all states mapped by the 'texturesUp' and
     *                     'texturesDown' instances.
     * @param atlasSize The size of the texture atlas.
     * @param defaultShader The default shader to use within the button.
     * @param disabledShader Shader to activate when the button is disabled.
     * @return Returns a new button instance whose 'graphics' field is set to a drawable for its textures.
     */
    public final Button2 createButton(
        final ButtonPrototype buttonPrototype,
        final int density,
        final ResourceTexture atlasTexture,
        final Pair<Integer, Integer> atlasSize,
        final ShaderProgram defaultShader,
        final ShaderProgram disabledShader) {
        if (buttonPrototype == null) {
            throw new IllegalArgumentException("buttonPrototype cannot be null.");
        }
        // Ids of zero or below are rejected, so valid button ids start at 1.
        if (buttonPrototype.buttonId <= 0) {
            throw new IllegalArgumentException("buttonIdentifier cannot be <= 0.");
        }

        // Create the mapping container instances:
        final SparseArray<Texture> texturesUp = new SparseArray<>();
        final SparseArray<Texture> texturesDown = new SparseArray<>();
        final SparseArray<Mesh> uvUp = new SparseArray<>();
        final SparseArray<Mesh> uvDown = new SparseArray<>();

        // Map each of the button states:
        for (int i = 0; i < buttonPrototype.buttonStates.length; i++) {
            // Each state needs both an up and a down entry; a missing one makes get return null
            // and the getRect call throw NullPointerException.
            final int state = buttonPrototype.buttonStates[i];

            // Retrieve the data container which holds the texture down rectangle:
            final ButtonTexture btnTextureDown = buttonPrototype.downTextures.get(state);
            final Rect rectDown = btnTextureDown.getRect(density);
            if (rectDown == null) {
                throw new IllegalArgumentException(String.format(
                    Locale.US, "buttonPrototype does not contain down texture rectangle for density '%d'.", density));
            }

            // Retrieve the data container which holds the texture up rectangle:
            final ButtonTexture btnTextureUp = buttonPrototype.upTextures.get(state);
            final Rect rectUp = btnTextureUp.getRect(density);
            if (rectUp == null) {
                throw new IllegalArgumentException(String.format(
                    Locale.US, "buttonPrototype does not contain up texture rectangle for density '%d'.", density));
            }

            // Display size comes from the texture's declared width and height, not from the atlas
            // rectangle.
            final int widthUp = toDensitySize(btnTextureUp.width);
            final int heightUp = toDensitySize(btnTextureUp.height);

            // Extract the coordinates from the 'rectUp' identifier:
            final float upLeft = (float) rectUp.left / atlasSize.first.intValue();
            // Rect edges are treated as inclusive, hence +1: left 0, right 63 in a 256 wide atlas
            // gives u from 0 to 0.25.
            final float upRight = (float) (rectUp.right + 1) / atlasSize.first.intValue();
            final float upTop = (float) rectUp.top / atlasSize.second.intValue();
            final float upBottom = (float) (rectUp.bottom + 1) / atlasSize.second.intValue();

            // Create the 'up' texture instance:
            final TextureQuad textureUp = new TextureQuad(atlasTexture, widthUp, heightUp, upLeft, upRight, upTop, upBottom);

            final int widthDown = toDensitySize(btnTextureDown.width);
            final int heightDown = toDensitySize(btnTextureDown.height);

            // Extract the coordinates from the 'rectDown' identifier:
            final float downLeft = (float) rectDown.left / atlasSize.first.intValue();
            // Same inclusive-edge rule as the up rectangle, so both states map the same way.
            final float downRight = (float) (rectDown.right + 1) / atlasSize.first.intValue();
            final float downTop = (float) rectDown.top / atlasSize.second.intValue();
            final float downBottom = (float) (rectDown.bottom + 1) / atlasSize.second.intValue();

            // Create the 'down' texture instance:
            final TextureQuad textureDown = new TextureQuad(atlasTexture, widthDown, heightDown, downLeft, downRight, downTop, downBottom);

            // Texture coordinates:
            final Mesh coordinatesUp = new Mesh(upLeft, upRight, upTop, upBottom);
            final Mesh coordinatesDown = new Mesh(downLeft, downRight, downTop, downBottom);

            // Add the texture references to the previous defined containers:
            texturesUp.put(state, textureUp);
            texturesDown.put(state, textureDown);
            uvUp.put(state, coordinatesUp);
            uvDown.put(state, coordinatesDown);
        }

        // The button keeps its UV meshes while its drawable keeps the sprites, both keyed by the
        // same state values.
        final Button2 result = new Button2(buttonPrototype.buttonId, uvUp, uvDown);
        result.selectedIndex = buttonPrototype.layer;
        result.graphics = new DualTextureDrawable(defaultShader, disabledShader,
            texturesUp, texturesDown, result);

        return result;
    }

    /**
     * This method creates a shader based on the default vertex shader and the default fragment shader.
     *
     * @return Returns the shader based on the default vertex shader and the default fragment shader.
     */
    public final ShaderProgram createDefaultShader() {
        // Shader sources are resolved by asset path; all the create methods build a new program on
        // each call.
        final String vertShader = this.dataProvider.resolveString("shaders/default.vert");
        final String fragShader = this.dataProvider.resolveString("shaders/default.frag");

        return new ShaderProgram(vertShader, fragShader);
    }

    /**
     * Shares the default vertex shader and swaps only the fragment stage.
     */
    public final ShaderProgram createDisabledShader() {
        final String vertShader = this.dataProvider.resolveString("shaders/default.vert");
        final String fragShader = this.dataProvider.resolveString("shaders/disabled.frag");

        return new ShaderProgram(vertShader, fragShader);
    }

    public final TexturedShader createTexturedShader() {
        final String vertShader = this.dataProvider.resolveString("shaders/textured_vertex_color.vert");
        final String fragShader = this.dataProvider.resolveString("shaders/textured_vertex_color.frag");

        return new TexturedShader(vertShader, fragShader);
    }

    public final ColorShader createUniformColorShader() {
        final String vertShader = this.dataProvider.resolveString("shaders/uniform_color.vert");
        final String fragShader = this.dataProvider.resolveString("shaders/uniform_color.frag");

        return new ColorShader(vertShader, fragShader);
    }

    public final TexturedShader createVertexColorShader() {
        final String vertShader = this.dataProvider.resolveString("shaders/vertex_color.vert");
        final String fragShader = this.dataProvider.resolveString("shaders/vertex_color.frag");

        return new TexturedShader(vertShader, fragShader);
    }

    /**
     * Converts the given absolute height or width value to a value that can be used within the graphics elements.
     *
     * @param sizeAbsolute The size to convert to a scene related size.
     * @return Returns the scene related size/height/distance.
     */
    public final int toDensitySize(final int sizeAbsolute) {
        final float density = this.deviceInfoProvider.getDensity();

        // Truncates toward zero: density 1.5 and size 21 gives 31.5, which becomes 31.
        int result = (int) (density * sizeAbsolute);
        // Keep the resulting size odd:
        if (result % 2 == 0) {
            // Even results drop by one, so 2.0 times 10 gives 19; a result of 0 becomes -1 and is
            // then rejected.
            result--;
        }

        // Very small sizes or densities end here and throw, so widths and heights must survive
        // scaling.
        if (result <= 0) {
            throw new RuntimeException("Calculated density dependent size cannot be <= 0");
        }

        return result;
    }

    /**
     * This method identifies the most suited texture identifier for the current screen characteristics.
     *
     * @param textureIdentifiers An array of texture identifier instances to choose from. This argument
     *                           must not be null and must not be empty.
     * @return Returns the most suited texture identifier.
     */
    public final TextureIdentifier selectClosestTexture(final ArrayList textureIdentifiers) {
        if (textureIdentifiers == null) {
            throw new IllegalArgumentException("textureIdentifiers cannot be null.");
        }

        // Retrieve the currently used screen's logical density:
        float logicalDensity = this.deviceInfoProvider.getDensity();
        TextureIdentifier result = null;
        // Differences are compared in hundredths, rounded, so densities within about 0.005 of each
        // other count as equally close.
        int bestDifference = 0;

        // Try to find the texture identifier, which best matches the current screen characteristics:
        for (Object next : textureIdentifiers) {
            TextureIdentifier current = (TextureIdentifier) next;
            if (result == null) {
                result = current; // Found the first texture.

                // With device density 2.0, a candidate at 1.5 gives round(0.5 * 100) = 50.
                bestDifference = Math.round(Math.abs(current.logicalDensity - logicalDensity) * 100);
            } else {
                // Try to find a better match for the current screen size and density:
                int difference = Math.round(Math.abs(current.logicalDensity - logicalDensity) * 100);
                // Strictly smaller wins, so the first of several equal best matches is kept unless
                // the tie rule below applies.
                if (difference < bestDifference) {
                    // This texture has a better match than the currently found texture identifier:
                    bestDifference = difference;
                    result = current;
                } else if ((difference == bestDifference) &&
                    (current.logicalDensity > result.logicalDensity)) {
                    // We found a texture with the same ideality but a better resolution density:
                    bestDifference = difference;
                    result = current;
                }
            }
        }

        // An empty list reaches here with no result and is reported only after the loop.
        if (result == null) {
            throw new IllegalArgumentException("textureIdentifiers has to contain at least one item.");
        }
        return result;
    }

    /**
     * This class represents the data that is required of each texture that is supposed to be transformed
     * into button instances with appropriate dimensions.
     */
    public static final class ButtonTexture {
        /**
         * This field represents the rectangles which represent the boundaries of the button texture.
         * There might be a set of rectangles for multiple different pixel densities and this is
         * identified by their respective density identifiers.
         */
        public final SparseArray<Rect> rects;

        /**
         * This field holds this texture's width. It must be a positive non-zero value.
         */
        public final int width;

        /**
         * This field holds this texture's height. It must be a positive non-zero value.
         */
        public final int height;

        public ButtonTexture(final int width, final int height, final SparseArray<Rect> rects) {
            if (width <= 0) {
                throw new IllegalArgumentException("width cannot be lower or equal to zero.");
            }
            if (height <= 0) {
                throw new IllegalArgumentException("height cannot be lower or equal to zero.");
            }

            this.width = width;
            this.height = height;

            // Copy all rectangles to this instance to prevent modifications to the provided
            // 'rects' container:
            this.rects = new SparseArray<>();
            // The container is copied, but the Rect objects themselves are shared with the caller.
            for (int i = 0; i < rects.size(); i++) {
                final Rect currentRect = rects.valueAt(i);
                this.rects.put(rects.keyAt(i), currentRect);
            }
        }

        /**
         * Returns the requested rectangle instance.
         *
         * @param density The pixel density identifier of the requested rectangle.
         * @return Returns the rectangle instance or null, if no rectangle is available with the given
         *         'density' identifier.
         */
        public final Rect getRect(final int density) {
            return this.rects.get(density);
        }
    }

    /**
     * This class represents a button texture identifier that contains information about the texture
     * resource representing the button.
     */
    public static final class TextureIdentifier {
        /**
         * This field holds the logical density of this texture. This value doesn't have a unit and
         * is just used for comparison with other texture identifiers and the target logical density of
         * the running device. This field stores a value that must not be negative.
         */
        public final float logicalDensity;

        /**
         * This field holds the resource identifier for the matching graphics resource of this instance.
         */
        public final int resourceId;

        /**
         * This field identifies the size/resolution of the stored texture data.
         */
        public final int sizeIndex;

        public TextureIdentifier(final float logicalDensity,
                                 final int resourceId,
                                 final int sizeIndex) {
            // Only negative values are rejected; zero is accepted.
            if (logicalDensity < 0f) {
                throw new IllegalArgumentException("logicalDensity cannot be lower than zero.");
            }

            this.resourceId = resourceId;
            this.logicalDensity = logicalDensity;
            this.sizeIndex = sizeIndex;
        }
    }

    /**
     * Groups the states of one button with their up and down textures, keyed by state value.
     */
    public static final class ButtonPrototype {
        public final int buttonId;

        public final int[] buttonStates;

        public final int layer;

        public final SparseArray<ButtonTexture> upTextures;

        public final SparseArray<ButtonTexture> downTextures;

        public ButtonPrototype(final int buttonId,
                               final int[] buttonStates,
                               final int layer,
                               final SparseArray<ButtonTexture> texturesUp,
                               final SparseArray<ButtonTexture> texturesDown) {
            // At least one state is required; a null array throws NullPointerException here
            // instead.
            if (buttonStates.length == 0) {
                throw new IllegalArgumentException("buttonStates length cannot be 0.");
            }

            this.buttonId = buttonId;
            this.buttonStates = buttonStates;
            this.layer = layer;
            // The texture maps are kept by reference, unlike ButtonTexture, which copies its
            // rectangle map.
            this.upTextures = texturesUp;
            this.downTextures = texturesDown;
        }
    }
}
