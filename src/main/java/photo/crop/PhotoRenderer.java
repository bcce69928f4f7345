package photo.crop;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.gl.Renderer;

/**
 * Photo crop renderer interface.
 */
public interface PhotoRenderer extends Renderer<CropMesh> {

    /**
     * Projects selected point.
     *
     * @param x          Horizontal point coordinate.
     * @param y          Vertical point coordinate.
     * @param z          Relative Z position.
     * @param viewMatrix View matrix.
     * @param result     Result vector in format [x, y, z, w].
     */
    void project(float x, float y, float z, @NonNull float[] viewMatrix, @NonNull float[] result);

    /**
     * Unprojects selected point.
     *
     * @param x          Horizontal point coordinate.
     * @param y          Vertical point coordinate.
     * @param z          Relative Z position.
     * @param viewMatrix View matrix
     * @param result     Result vector in format [x, y, z, w]
     */
    void unproject(float x, float y, float z, @NonNull float[] viewMatrix, @NonNull float[] result);

    /**
     * Returns texture height in pixels.
     */
    int getViewportHeight();

    /**
     * Returns texture width in pixels.
     */
    int getViewportWidth();

    /**
     * Sets image to be rendered.
     *
     * @param image Image bitmap.
     */
    void setImage(@NonNull Bitmap image);
}
