/*
 * Provider whose b() resolves its stored providers and builds one object from them, chosen by
 * which constructor was used. The five-argument fn constructor sets kind 0 and builds an
 * AdSignalCollector from a Context, a Long, a PackageInfo, a QueryInfoStore and a scheduled
 * executor. The other constructor sets kind 1 and builds an hr. Each b() call asks the providers
 * again and returns a new object.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.AY;
import com.google.android.gms.internal.ads.Aq;
import com.google.android.gms.internal.ads.Bq;
import com.google.android.gms.internal.ads.EY;
import com.google.android.gms.internal.ads.Jk;
import com.google.android.gms.internal.ads.Jr;
import com.google.android.gms.internal.ads.Kk;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.fn;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.hr;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.zY;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalFactory implements AY
{
    public final int kind;
    public final AY mainProvider;
    public final EY first;
    public final EY second;
    public final EY third;
    public final EY fourth;

    /**
     * Parameter order matches the order in which AdSignalCollector receives its values in b().
     */
    public SignalFactory(fn mainProvider, zY first, zY second, zY third, zY fourth)
    {
       this.kind = 0;
       this.mainProvider = mainProvider;
       this.first = first;
       this.second = second;
       this.third = third;
       this.fourth = fourth;
    }

    @Override
    public final Object b()
    {
      switch (this.kind) {
      case 0: {
        Context context = ((fn) this.mainProvider).a();
        // Providers are resolved in field order, and each cast must match what that provider
        // returns, or b() throws ClassCastException.
        long longValue = (Long) this.first.b();
        PackageInfo info = (PackageInfo) this.second.b();
        QueryInfoStore store = (QueryInfoStore) this.third.b();
        ScheduledExecutorService service = (ScheduledExecutorService) this.fourth.b();
        return new AdSignalCollector(context, longValue, info, store, service);
      }
      default: {
        Jr jr = (Jr) this.first.b();
        ZG zg = ((kp) this.mainProvider).a();
        ScheduledExecutorService service = (ScheduledExecutorService) this.second.b();
        Jk executor = Kk.a;
        ft.g(executor);
        // fourth is cast to Bq only in the kind 1 branch, where the second constructor has stored
        // a Bq.
        String identifier = (String) ((Aq) ((Bq) this.fourth).b).x;
        gs gs1 = (gs) this.third.b();
        return new hr(jr, zg, service, executor, identifier, gs1);
      }
      }
    }

    /**
     * The fourth argument is stored in fourth and the fifth in third, so callers pass the Bq
     * before the provider that yields the gs.
     */
    public SignalFactory(zY first, kp mainProvider, zY second, Bq fourth, zY third)
    {
      this.kind = 1;
      this.first = first;
      this.mainProvider = mainProvider;
      this.second = second;
      this.fourth = fourth;
      this.third = third;
    }
}
