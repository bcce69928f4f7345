/*
 * Factory whose b() creates a new QueryInfoStore on each call, using the Context the given
 * provider supplies at call time; nothing is cached here.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AY;
import com.google.android.gms.internal.ads.fn;

public final class QueryInfoStoreFactory implements AY
{
    public final fn contextProvider;

    public QueryInfoStoreFactory(fn contextProvider)
    {
       this.contextProvider = contextProvider;
    }

    @Override
    public final Object b(){
        Context context = contextProvider.a();
        return new QueryInfoStore(context);
    }
}
