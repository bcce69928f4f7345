/*
 * Wraps a telemetry service binder and its descriptor in a BaseProxy and adds nothing of its own.
 */
package app.telemetry.client;

import android.os.IBinder;

import base.BaseProxy;

public final class TelemetryServiceProxy extends BaseProxy {
    public TelemetryServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
