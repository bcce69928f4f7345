// Stand-in for the Mobile Ads SDK's ad loader: the context and the loader that requests go to.
package adcore;

import android.content.Context;

import ads.client.FallbackAd;

public final class NativeLoader {
    public final Context context;
    public final FallbackAd delegate;

    public NativeLoader(Context context, FallbackAd delegate) {
        this.context = context;
        this.delegate = delegate;
    }
}
