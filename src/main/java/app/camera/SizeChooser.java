package app.camera;

import android.hardware.Camera;

import app.photo.presenter.ScreenSize;

import java.util.List;

/**
 * Chooses camera preview and picture sizes.
 */
public interface SizeChooser
{
    /**
     * Chooses optimal preview and picture size.
     * @param pictureSizes Supported picture sizes.
     * @param previewSizes Supported preview sizes.
     * @param screenWidth Screen width.
     * @param screenHeight Screen height.
     * @return The chosen size.
     */
    Camera.Size chooseOptimalSize(List<Camera.Size> pictureSizes, List<Camera.Size> previewSizes,
                                  int screenWidth, int screenHeight);

    /**
     * Finds the size closest to the given one.
     * @param aspect Size to match.
     * @param sizes Sizes to choose from.
     * @return The closest size.
     */
    Camera.Size findClosestSize(Camera.Size aspect, List<Camera.Size> sizes);

    /**
     * Get default photo size.
     * @return default photo size.
     */
    ScreenSize getDefaultSize();
}
