/*
 * Client for the App Set API that checks service availability before it issues a remote call. The
 * static API descriptor pairs the name "AppSet.API" with AppSetClientBuilder, which builds the
 * AppSetServiceClient used for connections. fetchItems asks the AvailabilityChecker about version
 * 212800000, the same number AppSetServiceClient reports as its minimum. On code 0 it builds an
 * ApiCall tagged with the app set id feature and runs it through the base class; otherwise it
 * returns a task that is already failed with status 17.
 */
package appset;

import app.ads.overlay.OverlayHelper;

import apicalls.ApiCall;
import apicalls.BuiltApiCall;

import android.content.Context;

import app.parcel.model.AppSetIdKeys;
import model.NamedCount;
import app.parcel.model.SourceProvider;

import services.AvailabilityChecker;
import services.FeatureKey;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.ResultState;
import tasks.ResultTask;

/**
 * The client API for App Set ID.
 */
public final class AppSetClient extends com.google.android.gms.common.api.b_2<com.google.android.gms.common.api.a_2.c_2.c_3>
        implements SourceProvider {

    public static final com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.c_2.c_3> API;
    public final Context context;
    public final AvailabilityChecker availability;

    static {
        com.google.android.gms.common.api.a_2.f_2 clientKey = new com.google.android.gms.common.api.a_2.f_2<>();
        AppSetClientBuilder clientBuilder = new AppSetClientBuilder();
        API = new com.google.android.gms.common.api.a_2<>("AppSet.API", clientBuilder, clientKey);
    }

    public AppSetClient(Context context, AvailabilityChecker availability) {
        super(context, API, com.google.android.gms.common.api.a_2.c_2.a, com.google.android.gms.common.api.b_2.a_2.b);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final ResultState<NamedCount> fetchItems() {
        int availableCode = availability.checkAvailability(context, 212800000);
        if (availableCode == 0) {
            ApiCall.Builder builder = new ApiCall.Builder<>();
            builder.autoResolve = true;
            builder.methodKey = 0;
            builder.features = new FeatureKey[]{AppSetIdKeys.appSetIdKey};
            builder.remoteCall = new OverlayHelper(this);
            // autoResolve and methodKey are assigned twice, so only the later values, false and
            // 27601, reach BuiltApiCall.
            builder.autoResolve = false;
            builder.methodKey = 27601;
            return c(0, new BuiltApiCall(builder, builder.features, builder.autoResolve, builder.methodKey));
        } else {
            ResultTask<NamedCount> resultTask = new ResultTask<>();
            resultTask.setException(new ApiException(new Status(17, null, null, null)));
            return resultTask;
        }
    }
}
