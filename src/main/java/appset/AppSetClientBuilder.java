/*
 * Builds the service client for the API descriptor declared in AppSetClient. It ignores the
 * options and returns an AppSetServiceClient on the given looper, passing the connection callbacks
 * through unchanged.
 */
package appset;

import apicalls.ScreenSource;

import android.content.Context;
import android.os.Looper;

import clients.ClientSettings;

public final class AppSetClientBuilder
        extends com.google.android.gms.common.api.a_2.a_3<AppSetServiceClient, com.google.android.gms.common.api.a_2.c_2.c_3> {
    @Override
    public final com.google.android.gms.common.api.a_2.e_2 a(Context context, Looper looper, ClientSettings clientSettings, Object options,
                       ScreenSource connectionCallbacks, ScreenSource connectionFailedListener) {

        return new AppSetServiceClient(
                context,
                looper,
                300,
                clientSettings,
                connectionCallbacks,
                connectionFailedListener);
    }
}
