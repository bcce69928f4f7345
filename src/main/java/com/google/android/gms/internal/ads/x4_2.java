package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Build;

import app.device.ResourcesDeviceInfo;
import app.device.WindowDeviceInfo;
import app.media.ResourceProvider;

import javax.inject.Provider;

/**
 * Builds the device information; the component sets v (module), w (context provider) and x
 * (resource provider) before the first get.
 */
public final class x4_2 implements Provider {
    public Object v;
    public Provider<Context> w;
    public Provider<ResourceProvider> x;

    @Override
    public Object get() {
        Context context = w.get();
        ResourceProvider resources = x.get();
        // Throws when the module was not set; w and x must be set too, as they are read before
        // this.
        v.getClass();
        // From API 30 the window metrics replace the default display's metrics.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new ResourcesDeviceInfo(context, resources) : new WindowDeviceInfo(context, resources);
    }
}
