/*
 * Runnable that carries three untyped values and a kind selector, and on run casts them to the
 * types that kind needs; kind 0 repeats AdLoader's direct load off the caller's thread.
 */
package ads2;

import android.content.Context;
import android.webkit.ValueCallback;

import com.google.android.gms.internal.ads.Hm;
import com.google.android.gms.internal.ads.qi;

import ads.AdRequest;

import ads.client.AdConfig;

public final class LoadTask implements Runnable {
    public final Object context;
    public final Object first;
    public final Object second;
    // 0 loads with a context, a request and a callback; any other value runs Hm.g0.
    public final int kind;

    public LoadTask(Object context, Object first, Object second, int kind) {
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The casts assume the kind 0 argument order from AdLoader: context, request,
                // callback; other types throw ClassCastException here.
                AdConfig config = ((AdRequest) this.first).config;
                AdLoadCallback callback = (AdLoadCallback) this.second;
                Context context = (Context) this.context;
                new qi(context, config).b(callback);
                return;
            default:
                // Here the context slot holds an Hm, not a Context.
                Hm.g0((Hm) this.context, (String) this.first, (ValueCallback) this.second);
                return;
        }
    }
}
