package cropper;

import app.gl.ColorShader;

/**
 * The colours the crop rectangle is drawn with: the shade over the part of the photo that is cut
 * away.
 */
public final class CropControllerModel {
    public final ColorShader shader;
    public final float[] maskColor = new float[]{0.0f, 0.0f, 0.0f, 0.6f};

    public CropControllerModel(ColorShader shader) {
        this.shader = shader;
        if (shader == null) {
            throw new IllegalArgumentException("shader cannot be null.");
        }
    }
}
