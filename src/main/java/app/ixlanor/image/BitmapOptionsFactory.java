package app.ixlanor.image;

import android.graphics.BitmapFactory;

import app.device.DeviceInfo;
import app.graphics.BaseBitmapOptionsFactory;

public class BitmapOptionsFactory extends BaseBitmapOptionsFactory {
    public final DeviceInfo deviceInfoProvider;

    public BitmapOptionsFactory(DeviceInfo deviceInfoProvider) {
        super(0);
        if (deviceInfoProvider == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        } else {
            this.deviceInfoProvider = deviceInfoProvider;
        }
    }

    public final BitmapFactory.Options createSampledOptions(int width, int height, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Devices without mid memory start at half resolution for images of 1.5 megapixels or
        // more, for example 1500 x 1000.
        options.inSampleSize = !this.deviceInfoProvider.hasMidMemory() && width * height >= 1500000 ? 2 : 1;

        // Doubles the sample size until both sampled sides fit, so the result is always a power of
        // two; for example 8000 x 6000 with a limit of 4096 gives 2.
        while(getSampledDimension(width, options.inSampleSize) > maxWidth || getSampledDimension(height, options.inSampleSize) > maxHeight) {
            options.inSampleSize *= 2;
        }

        return options;
    }

    /**
     * Creates {@link BitmapFactory.Options} with sample size appropriate for decoding an image of the
     * given size so that it fits within the maximum texture size.
     *
     * @param bitmapWidth The width of the image to be decoded in pixels.
     * @param bitmapHeight The height of the image to be decoded in pixels.
     * @return Returns the created options.
     */
    @Override
    public BitmapFactory.Options createDecodeOptions(int bitmapWidth, int bitmapHeight) {
        // Height is validated first, so when both sizes are invalid the height message is the one
        // reported.
        if (bitmapHeight <= 0) {
            throw new IllegalArgumentException("bitmapHeight cannot be <= 0.");
        } else if (bitmapWidth <= 0) {
            throw new IllegalArgumentException("bitmapWidth cannot be <= 0.");
        } else {
            int maxTextureSize = this.deviceInfoProvider.waitForMaxTextureSize();
            // A non-positive texture size would make the sampling loop double without end, so it
            // is rejected.
            if (maxTextureSize <= 0) {
                throw new RuntimeException("Maximum texture size cannot be <= 0.");
            } else {
                return this.createSampledOptions(bitmapWidth, bitmapHeight, maxTextureSize, maxTextureSize);
            }
        }
    }
}
