package app.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import app.device.DeviceInfo;
import app.photo.presenter.ScreenSize;
import logging.Logger;

import java.util.List;

/**
 * {@link app.camera.SizeChooser} for detecting sizes of the picture and the preview.
 */
public final class CameraSizeSelector implements SizeChooser {
    /**
     * Logger instance.
     */
    @NonNull
    public final Logger logger;

    /**
     * Hardware information provider.
     */
    @NonNull
    public final DeviceInfo deviceInfoProvider;

    /**
     * Camera settings provider.
     */
    @NonNull
    public final CameraSettingsProvider settingsProvider;

    /**
     * Creates a new instance of CameraSizeSelector.
     *
     * @param logger             Logger instance.
     * @param deviceInfoProvider Hardware information provider.
     * @param settingsProvider   Camera settings provider.
     */
    public CameraSizeSelector(@NonNull final Logger logger, @NonNull final DeviceInfo deviceInfoProvider, @NonNull final CameraSettingsProvider settingsProvider) {
        // Each argument is checked for null before any field is assigned.
        super();
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        if (deviceInfoProvider == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        if (settingsProvider == null) {
            throw new IllegalArgumentException("cameraSettingsProvider cannot be null.");
        }

        this.logger = logger;
        this.deviceInfoProvider = deviceInfoProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Camera.Size findClosestSize(final Camera.Size previewSize, final List<Camera.Size> supportedPictureSizes) {
        // Null inputs give null, which startPictureCapture treats as no picture size and reports
        // as a failed capture.
        if (previewSize == null) {
            return null;
        }

        if (supportedPictureSizes == null) {
            return null;
        }

        return findAspectMatch(previewSize, supportedPictureSizes);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final Camera.Size chooseOptimalSize(final List<Camera.Size> supportedPreviewSizes, final List<Camera.Size> supportedPictureSizes,
                                               final int deviceRotation, final int cameraOrientation) {
        // Both lists must be non-null and both angles must be 0, 90, 180 or 270, otherwise
        // IllegalArgumentException is thrown. Returns null when no preview size fits.
        if (supportedPreviewSizes == null) {
            throw new IllegalArgumentException("supportedPreviewSizes cannot be null.");
        }

        Camera.Size result = null;
        if (supportedPictureSizes == null) {
            throw new IllegalArgumentException("supportedPictureSizes cannot be null.");
        } else if (cameraOrientation != 0 && cameraOrientation != 90 && cameraOrientation != 180 && cameraOrientation != 270) {
            throw new IllegalArgumentException("cameraOrientation '" + cameraOrientation + "'is not valid.");
        } else if (deviceRotation != 0 && deviceRotation != 90 && deviceRotation != 180 && deviceRotation != 270) {
            throw new IllegalArgumentException("deviceRotation invalid.");
        } else {
            final ScreenSize screenSize = deviceInfoProvider.getScreenSizeForRotation(deviceRotation);
            final int glMaxTextureSize = deviceInfoProvider.getMaxTextureSize();
            final int preferredMaxTextureSize = 960;
            // Both sides are capped by the GL texture limit and by 960. Worked: a 720x1280 screen
            // with a 4096 limit gives maxWidth 720 and maxHeight 960.
            final int maxTextureSize = Math.min(glMaxTextureSize, preferredMaxTextureSize);
            final int maxWidth = Math.min(screenSize.width, maxTextureSize);
            final int maxHeight = Math.min(screenSize.height, maxTextureSize);

            // For 90 and 270 the width and height limits are swapped; 0 and 180 use them as they
            // are. Worked: orientation 90 with the caps above searches within 960x720.
            switch (cameraOrientation) {
                case 0: {
                    result = findBestSize(maxWidth, maxHeight, supportedPreviewSizes, supportedPictureSizes, true);
                    break;
                }
                case 90: {
                    result = findBestSize(maxHeight, maxWidth, supportedPreviewSizes, supportedPictureSizes, true);
                    break;
                }
                case 180: {
                    result = findBestSize(maxWidth, maxHeight, supportedPreviewSizes, supportedPictureSizes, true);
                    break;
                }
                case 270: {
                    result = findBestSize(maxHeight, maxWidth, supportedPreviewSizes, supportedPictureSizes, true);
                    break;
                }
            }

            return result;
        }
    }

    @Override
    public final ScreenSize getDefaultSize() {
        final int previewWidth;
        if (deviceInfoProvider.hasMidMemory()) {
            previewWidth = 3072;
        } else {
            previewWidth = 2048;
        }

        final int previewHeight;
        if (deviceInfoProvider.hasMidMemory()) {
            previewHeight = 3072;
        } else {
            previewHeight = 2048;
        }

        return new ScreenSize(previewWidth, previewHeight);
    }

    /**
     * Returns picture size corresponding to the provided preview size. The aspect ratio of the output picture size matches the preview
     * size within a tolerance of 0.05. The first accepted picture size must be at least 2 times larger than the preview size in both
     * dimensions; a later picture size replaces it when it is wider or taller.
     *
     * @param previewSize           Camera preview size.
     * @param supportedPictureSizes Camera supported picture sizes.
     * @return Matching picture size, or null if such size does not exist.
     */
    public final Camera.Size findAspectMatch(final Camera.Size previewSize, final List<Camera.Size> supportedPictureSizes) {
        final float previewAspectRatio = (float) previewSize.width / (float) previewSize.height;
        // Detect maximum allowed dimensions.
        final int maxPictureWidth;
        if (deviceInfoProvider.hasMidMemory()) {
            maxPictureWidth = 3072;
        } else {
            maxPictureWidth = 2048;
        }

        final int maxPictureHeight;
        if (deviceInfoProvider.hasMidMemory()) {
            maxPictureHeight = 3072;
        } else {
            maxPictureHeight = 2048;
        }

        // Search for optimal aspect ratio size.
        final int numPictureSizes = supportedPictureSizes.size();
        Camera.Size currentBestSize = null;
        for (int i = 0; i < numPictureSizes; ++i) {
            final Camera.Size currentPictureSize = supportedPictureSizes.get(i);
            final int currentPictureWidth = currentPictureSize.width;
            final int currentPictureHeight = currentPictureSize.height;
            final float currentPictureAspectRatio = (float) currentPictureWidth / (float) currentPictureHeight;
            // Worked: preview 640x480 has ratio 1.333, so picture ratios from 1.283 to 1.383 pass;
            // 1600x1200 passes and is 2.5 times the preview on both sides.
            final float allowedAspectRatioMin = previewAspectRatio - 0.05F;
            final float allowedAspectRatioMax = previewAspectRatio + 0.05F;
            if (currentPictureAspectRatio >= allowedAspectRatioMin && currentPictureAspectRatio <= allowedAspectRatioMax) {
                // On devices without mid memory, 2592x1944 exceeds the 2048 cap and is skipped.
                if (currentPictureWidth <= maxPictureWidth && currentPictureHeight <= maxPictureHeight) {
                    // The 2x rule applies only to the first accepted size. Afterwards any size
                    // wider or taller than the current best replaces it, so the result depends on
                    // list order.
                    if (currentBestSize == null) {
                        final float widthRatio = (float) currentPictureWidth / previewSize.width;
                        final float heightRatio = (float) currentPictureHeight / previewSize.height;
                        if (widthRatio >= 2.0F && heightRatio >= 2.0F) {
                            currentBestSize = currentPictureSize;
                        }
                    } else if (currentPictureWidth > currentBestSize.width || currentPictureHeight > currentBestSize.height) {
                        currentBestSize = currentPictureSize;
                    }
                }
            }
        }

        return currentBestSize;
    }

    /**
     * Returns the preview size with the largest area that fits into the provided dimensions and for which
     * {@link #findAspectMatch(android.hardware.Camera.Size, java.util.List)} finds a picture size of the same aspect ratio.
     * If requested, the search is first performed for dimensions reduced to two thirds; only if that search finds nothing,
     * the full dimensions are searched.
     *
     * @param maxWidth              Maximum allowed preview width.
     * @param maxHeight             Maximum allowed preview height.
     * @param supportedPreviewSizes Supported camera preview sizes.
     * @param supportedPictureSizes Supported camera picture sizes.
     * @param searchHalfSized       If true then the search for reduced dimensions is performed first.
     * @return The best preview size, or null if no preview size fits.
     */
    public final Camera.Size findBestSize(final int maxWidth, final int maxHeight, final List<Camera.Size> supportedPreviewSizes,
                                          final List<Camera.Size> supportedPictureSizes, final boolean searchHalfSized) {
        Camera.Size currentBestSize = null;
        // The recursive call passes false, so the reduced search runs one level only. Worked:
        // 960x720 reduces to 640x480.
        if (searchHalfSized) {
            final double previewHalfSizeSideFactor = 0.6666666666666666;
            final int halfWidth = (int) (maxWidth * previewHalfSizeSideFactor);
            final int halfHeight = (int) (maxHeight * previewHalfSizeSideFactor);
            currentBestSize = findBestSize(halfWidth, halfHeight, supportedPreviewSizes, supportedPictureSizes, false);
        }

        if (currentBestSize == null) {
            // Initialize internal variables which contain information about the
            // best preview size detected thus far
            int currentBestArea = 0;

            // Calculate preview sizes with respect to the screen dimensions and respect to the picture aspect ratio.
            for (int i = 0, c = supportedPreviewSizes.size(); i < c; ++i) {
                final Camera.Size currentPreviewSize = supportedPreviewSizes.get(i);
                if (currentPreviewSize.width <= maxWidth && currentPreviewSize.height <= maxHeight) {
                    final Camera.Size pictureSize = findAspectMatch(currentPreviewSize, supportedPictureSizes);
                    if (pictureSize != null) {
                        final int currentArea = currentPreviewSize.width * currentPreviewSize.height;
                        // Strict comparison: among sizes of equal area, the earliest in the list
                        // wins. Sizes without a matching picture size are never chosen.
                        if (currentArea > currentBestArea) {
                            currentBestArea = currentArea;
                            currentBestSize = currentPreviewSize;
                        }
                    }
                }
            }
        }

        return currentBestSize;
    }
}
