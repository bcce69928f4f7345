/*
 * On each get, checks that the module is non-null and otherwise throws NullPointerException, then
 * returns a new ShortcutRegistry.
 */
package com.google.android.gms.internal.ads;

import app.device.DeviceInfo;

import javax.inject.Provider;

import logging.Logger;

import shortcuts.ShortcutRegistry;

/**
 * Builds the screens' orientation manager factory.
 */
public final class uH implements Provider {
    public final Object module;

    public uH(Object module, Provider<Logger> loggerProvider, Provider<DeviceInfo> deviceInfoProvider) {
        this.module = module;
    }

    @Override
    public Object get() {
        module.getClass();
        return new ShortcutRegistry();
    }
}
