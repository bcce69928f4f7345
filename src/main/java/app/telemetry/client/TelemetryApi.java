/*
 * Exposes the client telemetry API on top of the Play services base class b_2. A static descriptor
 * named ClientTelemetry.API links a TelemetryClientBuilder to a client key. sendTelemetry packs a
 * payload into a built API call that requires the client-telemetry feature, then submits it
 * through the inherited c with value 2.
 */
package app.telemetry.client;

import overlay.TaskAction;

import apicall.ApiCall;
import apicall.BuiltApiCall;

import clients.TelemetryPayload;

import android.content.Context;

import base.TelemetryFeatures;

import feature.ApiFeature;

import tasks.PendingTask;

public final class TelemetryApi extends com.google.android.gms.common.api.b_2 {
    public static final com.google.android.gms.common.api.a_2 API;

    public TelemetryApi(Context context, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.c_2 options, com.google.android.gms.common.api.b_2.a_2 settings) {
        super(context, api, options, settings);
    }

    public final PendingTask sendTelemetry(TelemetryPayload payload) {
        ApiCall.Builder builder = new ApiCall.Builder();
        // autoResolve is set to true here and then to false below before the build, so the call is
        // always built with false.
        builder.autoResolve = true;
        builder.methodKey = 0;
        builder.features = new ApiFeature[]{TelemetryFeatures.clientTelemetry};
        builder.autoResolve = false;
        // The payload travels inside a TaskAction with id 2; the resulting PendingTask is handed
        // straight back to the caller.
        builder.action = new TaskAction(2, payload);
        return c(2, new BuiltApiCall(builder, builder.features, builder.autoResolve, builder.methodKey));
    }

    static {
        // Runs once at class load, so API exists before any TelemetryApi can be constructed with
        // it.
        com.google.android.gms.common.api.a_2.f_2 clientKey = new com.google.android.gms.common.api.a_2.f_2();
        TelemetryClientBuilder telemetryClientBuilder = new TelemetryClientBuilder();
        API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", telemetryClientBuilder, clientKey);
    }
}
