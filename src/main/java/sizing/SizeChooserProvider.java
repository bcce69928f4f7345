/*
 * On each get, fetches the logger, the device info and the camera settings from their providers
 * and builds a new CameraSizeSelector from them. The module serves only as a null check.
 */
package sizing;

import app.camera.CameraSettingsProvider;
import app.camera.CameraSizeSelector;
import app.device.DeviceInfo;

import javax.inject.Provider;

import logging.Logger;

/**
 * Builds the selector of camera preview and picture sizes.
 */
public final class SizeChooserProvider implements Provider {
    public final Object module;
    public final Provider<Logger> loggerProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<CameraSettingsProvider> settingsProvider;

    public SizeChooserProvider(Object module, Provider<Logger> loggerProvider, Provider<DeviceInfo> deviceInfoProvider,
            Provider<CameraSettingsProvider> settingsProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        Logger logger = loggerProvider.get();
        DeviceInfo deviceInfo = deviceInfoProvider.get();
        CameraSettingsProvider settings = settingsProvider.get();
        // A null module throws NullPointerException here, after the three dependencies have
        // already been fetched.
        module.getClass();
        return new CameraSizeSelector(logger, deviceInfo, settings);
    }
}
