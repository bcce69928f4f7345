/*
 * Builds bitmap decode options from the base factory's options, then raises the sample size until
 * the sampled image has no more pixels than the screen.
 */
package app.ixlanor.image;

import android.graphics.BitmapFactory;

import app.device.DeviceInfo;
import app.photo.presenter.ScreenSize;

public final class FullOptionsFactory extends BitmapOptionsFactory {

    public FullOptionsFactory(DeviceInfo deviceInfoProvider) {
        super(deviceInfoProvider);
    }

    public final BitmapFactory.Options createDecodeOptions(int bitmapWidth, int bitmapHeight) {
        BitmapFactory.Options options = super.createDecodeOptions(bitmapWidth, bitmapHeight);

        ScreenSize screenSize = this.deviceInfoProvider.getScreenSize();
        // The screen area is the pixel budget; for example, 1080x1920 gives 2,073,600.
        int pixelCount = screenSize.width * screenSize.height;

        while(true) {
            int scaleW = getSampledDimension(bitmapWidth, options.inSampleSize);
            int scaleH = getSampledDimension(bitmapHeight, options.inSampleSize);
            if(scaleW * scaleH <= pixelCount) {
                return options;
            }

            // Each pass doubles the sample size and rechecks the sampled area against the budget,
            // and the loop ends only by returning.
            options.inSampleSize *= 2;
        }
    }
}
