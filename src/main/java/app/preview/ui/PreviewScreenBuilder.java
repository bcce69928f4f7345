package app.preview.ui;

import app.device.DeviceInfo;
import app.media.ResourceProvider;

import metadata.PhotoMetadataProvider;

/**
 * Builds the scene of the edit screen from the resources and the device information; the edit
 * screen adds its build.
 */
public final class PreviewScreenBuilder implements PhotoMetadataProvider {
    public final ResourceProvider dataProvider;
    public final DeviceInfo deviceInfo;

    public PreviewScreenBuilder(ResourceProvider dataProvider, DeviceInfo deviceInfo) {
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }
        if (deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfo cannot be null.");
        }
        this.dataProvider = dataProvider;
        this.deviceInfo = deviceInfo;
    }
}
