/*
 * Describes the app set service to BaseServiceClient: its bind action, interface descriptor,
 * minimum version 212800000 and feature keys. It also wraps the bound IBinder in a proxy. The
 * constructor forwards every argument to the base class unchanged.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import clients.BaseServiceClient;
import clients.ClientSettings;

import app.parcel.model.AppSetIdKeys;

import services.FeatureKey;

/**
 * Service client connecting to the app set service.
 */
public final class AppSetServiceClient
        extends BaseServiceClient {
    public AppSetServiceClient(
            Context context,
            Looper looper,
            int gmsClientSupervisorConnectionState,
            ClientSettings clientSettings,
            com.google.android.gms.common.api.c_2.a_2 connectedListener,
            com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
        super(context, looper, gmsClientSupervisorConnectionState, clientSettings, connectedListener, connectionFailedListener);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // An in-process binder whose local interface is already an AppSetServiceProxy is reused;
        // any other binder, including a remote one whose query returns null, is wrapped in a new
        // proxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        if (localInterface instanceof AppSetServiceProxy) {
            return (AppSetServiceProxy) localInterface;
        }
        return new AppSetServiceProxy(iBinder);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final int getMinimumVersion() {
        // Matches the version that AppSetClient checks before each request, so both checks use one
        // number.
        return 212800000;
    }

    @Override
    public final FeatureKey[] getFeatures() {
        return AppSetIdKeys.allKeys;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }
}
