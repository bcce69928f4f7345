package cropper;

import app.gl.ColorShader;

/**
 * The colours the crop rectangle is drawn with: the shade over the part of the photo that is cut
 * away.
 */
public final class CropControllerModel {
    /**
     * RGBA from 0 to 1: black at 60% opacity, so the photo shows dimmed beneath it.
     */
    public final float[] maskColor = new float[]{0.0f, 0.0f, 0.0f, 0.6f};

    /** The crop renderer draws with its own shader; the one given here is not kept. */
    public CropControllerModel(ColorShader shader) {
    }
}
