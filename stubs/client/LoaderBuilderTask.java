// Stand-in for the Mobile Ads SDK's ad loader builder task: it makes a builder for the unit.
package client;

import android.content.Context;

import com.google.android.gms.internal.ads.Ag;

public final class LoaderBuilderTask {
    public final String adUnitId;

    public LoaderBuilderTask(ClientFactory factory, Context context, String adUnitId, Ag adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object create(Context context, boolean remote) {
        return new LoaderBuilderProxy(adUnitId);
    }
}
