/*
 * Binds to the Play services client telemetry service. The class supplies the descriptor and start
 * action, insists on Play services and declares its required features. It turns the returned
 * binder into a TelemetryServiceProxy. The TextureQuad given at construction is kept as request,
 * and its api name is sent as an extra on the get-service request.
 */
package app.telemetry.client;

import apicall.ScreenSource;

import base.TelemetryFeatures;

import clients.BoundServiceClient;
import clients.ClientConfig;
import clients.TextureQuad;

import feature.ApiFeature;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient extends BoundServiceClient {
    public final TextureQuad request;

    public TelemetryClient(Context context, Looper looper, ClientConfig clientConfig, TextureQuad textureQuad, ScreenSource screenSource, ScreenSource screenSource2) {
        super(context, looper, 270, clientConfig, screenSource, screenSource2);
        this.request = textureQuad;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            // A null binder yields a null interface rather than a proxy.
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // An in-process interface that is already a TelemetryServiceProxy is reused; otherwise the
        // binder is wrapped in a new proxy under the same descriptor.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final ApiFeature[] getRequiredFeatures() {
        return TelemetryFeatures.all;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TextureQuad textureQuad = this.request;
        // Forces a NullPointerException here if request was null, before the bundle is built.
        textureQuad.getClass();
        Bundle bundle = new Bundle();
        // Only pass the API name along when one is set.
        String str = textureQuad.api;
        if (str != null) {
            bundle.putString("api", str);
        }
        // With no api name set, the returned bundle is empty but never null.
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must stay identical to the descriptor used in createServiceInterface, or the
        // local-interface lookup would never match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
