/*
 * Builds bitmap decode options that sample an image down to fit bounds taken from both the
 * device's maximum texture size and the camera's default picture size, after rejecting
 * non-positive image dimensions and a non-positive texture size.
 */
package app.ixlanor.image;

import android.graphics.BitmapFactory;

import app.camera.SizeChooser;
import app.device.DeviceInfo;
import app.photo.presenter.ScreenSize;

public final class ScaledOptionsFactory extends BitmapOptionsFactory {
    public final SizeChooser cameraPictureSizesProvider;

    public ScaledOptionsFactory(DeviceInfo deviceInfoProvider, SizeChooser cameraPictureSizesProvider) {
        super(deviceInfoProvider);

        // Rejected at construction so createDecodeOptions can use the chooser without a null
        // check.
        if(cameraPictureSizesProvider == null) {
            throw new IllegalArgumentException("cameraPictureSizesProvider cannot be null");
        } else {
            this.cameraPictureSizesProvider = cameraPictureSizesProvider;
        }
    }

    public final BitmapFactory.Options createDecodeOptions(int bitmapWidth, int bitmapHeight) {
        if(bitmapHeight <= 0) {
            throw new IllegalArgumentException("bitmapHeight cannot be <= 0.");
        } else if(bitmapWidth <= 0) {
            throw new IllegalArgumentException("bitmapWidth cannot be <= 0.");
        } else {
            // A non-positive texture size throws RuntimeException rather than
            // IllegalArgumentException because the value comes from the device, not from the
            // caller.
            int deviceMaxTextureSize = this.deviceInfoProvider.waitForMaxTextureSize();
            if(deviceMaxTextureSize <= 0) {
                throw new RuntimeException("Maximum texture size cannot be <= 0.");
            } else {
                ScreenSize cameraMaxSize = this.cameraPictureSizesProvider.getDefaultSize();
                // Each bound is the smaller of the texture limit and that camera side. For
                // example, a texture limit of 4096 and a camera size of 4032x3024 give bounds of
                // 4032 and 3024.
                return this.createSampledOptions(bitmapWidth, bitmapHeight,
                                                 Math.min(deviceMaxTextureSize, cameraMaxSize.width),
                                                 Math.min(deviceMaxTextureSize, cameraMaxSize.height));
            }
        }
    }
}
