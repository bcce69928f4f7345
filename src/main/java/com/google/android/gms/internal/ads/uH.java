package com.google.android.gms.internal.ads;

import app.device.DeviceInfo;

import javax.inject.Provider;

import logging.Logger;

import shortcuts.ShortcutRegistry;

/**
 * Builds the scene settings of the camera and edit screens from the logger and device
 * information.
 */
public final class uH implements Provider {
    public final Object module;
    public final Provider<Logger> loggerProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;

    public uH(Object module, Provider<Logger> loggerProvider, Provider<DeviceInfo> deviceInfoProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        Logger logger = loggerProvider.get();
        DeviceInfo deviceInfo = deviceInfoProvider.get();
        module.getClass();
        return new ShortcutRegistry(logger, deviceInfo);
    }
}
