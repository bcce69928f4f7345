/*
 * Starts an ad load for a request and reports to an AdLoadCallback, either inline on the caller's
 * thread or, when two flags are on, through a LoadTask on the background executor.
 */
package ads2;

import app.di.CachedSettingsProvider;

import android.content.Context;

import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.Cc;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.qi;

import ads.AdRequest;

import ads.client.ConfigHolder;

import ads.util.AdExecutors;

public final class AdLoader {
    public final CachedSettingsProvider provider;

    public AdLoader(CachedSettingsProvider provider) {
        this.provider = provider;
    }

    public static void load(Context context, AdRequest adRequest, AdLoadCallback callback) {
        // Runs before either path, on the caller's thread.
        Mb.a(context);
        // With both flags on, the load runs on the background executor instead.
        if ((Boolean) Cc.j.c()) {
            Ab flag = Mb.ib;
            if ((Boolean) ConfigHolder.instance.flags.get(flag)) {
                AdExecutors.background.execute(new LoadTask(context, adRequest, callback, 0));
                return;
            }
        }
        // Otherwise the load runs on the calling thread, passing only the request's config and the
        // callback.
        new qi(context, adRequest.config).b(callback);
    }
}
