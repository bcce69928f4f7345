/*
 * Creates a TelemetryClient from the given arguments unchanged, except that the options object is
 * cast to TextureQuad, so options of any other type throw ClassCastException.
 */
package app.telemetry.client;

import apicall.ScreenSource;

import clients.ClientConfig;
import clients.TextureQuad;

import android.content.Context;
import android.os.Looper;

public final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.e_2 a(Context context, Looper looper, ClientConfig clientConfig, Object obj, ScreenSource screenSource, ScreenSource screenSource2) {
        return new TelemetryClient(context, looper, clientConfig, (TextureQuad) obj, screenSource, screenSource2);
    }
}
