package app.camera;

import androidx.annotation.NonNull;

import app.device.DeviceInfo;
import logging.Logger;

/**
 * Configuration values for camera controllers.
 */
public final class CameraControllerConfig {
    /**
     * Logger instance used for logging.
     */
    @NonNull
    public final Logger logger;
    /**
     * Device information provider.
     */
    @NonNull
    public final DeviceInfo deviceInfoProvider;
    /**
     * Provider for the optimal sizes of the picture and the preview.
     */
    @NonNull
    public final SizeChooser sizesProvider;

    /**
     * Creates a new instance of CameraControllerConfig.
     *
     * @param logger             Logger instance used for logging.
     * @param deviceInfoProvider Device information provider.
     * @param sizesProvider      Provider for the optimal sizes of the picture and the preview.
     */
    public CameraControllerConfig(final @NonNull Logger logger,
                                  final @NonNull DeviceInfo deviceInfoProvider, final @NonNull SizeChooser sizesProvider) {
        // Stores the references as given. Unlike the controllers, this constructor performs no
        // null checks, so a null here shows up only where the field is used.
        this.logger = logger;
        this.deviceInfoProvider = deviceInfoProvider;
        this.sizesProvider = sizesProvider;
    }
}
