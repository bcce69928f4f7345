/*
 * Provider that builds one of five results in b(), chosen by kind, from a source object and a
 * second provider. Kind 0 creates an AppSignalGenerator from a Context, the experiment list held
 * by ConfigHolder and a version record. Kind 1 builds an ir, kind 2 a Br, kind 3 an xz, and any
 * other kind a GE with a timeout read from config. Every kind except 2 creates a new object per
 * call; kind 2 reuses the one stored on its source.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AY;
import com.google.android.gms.internal.ads.Bb;
import com.google.android.gms.internal.ads.Br;
import com.google.android.gms.internal.ads.EY;
import com.google.android.gms.internal.ads.Eb;
import com.google.android.gms.internal.ads.F0_2;
import com.google.android.gms.internal.ads.F2_2;
import com.google.android.gms.internal.ads.FE;
import com.google.android.gms.internal.ads.FY;
import com.google.android.gms.internal.ads.GE;
import com.google.android.gms.internal.ads.GP;
import com.google.android.gms.internal.ads.HY;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Jk;
import com.google.android.gms.internal.ads.Kk;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Mq;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.fn;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.ir;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.sn;
import com.google.android.gms.internal.ads.uz;
import com.google.android.gms.internal.ads.xz;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import ads.client.ConfigHolder;

import app.util.ParcelInfo;

public final class SignalProviderFactory implements AY
{
    public final int kind;
    public final Object source;
    public final EY provider;

    public SignalProviderFactory(Object source, EY provider, int kind)
    {
      this.kind = kind;
      this.source = source;
      this.provider = provider;
    }

    /**
     * Reaches the Context through the Mq source's b field, so kind 3 needs an Mq as its source.
     */
    public xz createFromContext()
    {
      Context context = ((fn) ((Mq) this.source).b).a();
      uz storage = new uz(context);
      GP gp = (GP) this.provider.b();
      return new xz(storage, gp);
    }

    @Override
    public final Object b()
    {
       int kind = this.kind;
       HY provider = this.provider;
       Object source = this.source;

       switch (kind) {
          case 0: {
             Context context = ((fn) source).a();
             new F0_2(5);
             Eb flag = Mb.a;
             ArrayList list = ConfigHolder.instance.experiments.a();
             ParcelInfo versionInfo = ((sn) provider).a();
             // The generator starts uninitialized; its signals are built on the first getSignals
             // or initialize call.
             return new AppSignalGenerator(context, list, versionInfo);
          }
          case 1: {
             Context context = (Context) ((EY) source).b();
             ZG zg = ((kp) provider).a();
             new F2_2(4);
             return new ir(zg);
          }
          case 2: {
             Set set = ((FY) provider).b();
             Hs hs = (Hs) source;
             // The set is fetched from the provider on every call but used only to build the first
             // Br; later calls return the stored hs.p.
             if (hs.p == null) {
                hs.p = new Br(set);
             }
             Br result = hs.p;
             ft.g(result);
             return result;
          }
          case 3:
             return createFromContext();
          default: {
             mn module = (mn) source;
             Jk executor = Kk.a;
             ft.g(executor);
             Context context = ((fn) module.b).a();
             FE fe = new FE(context, executor);
             ScheduledExecutorService service = (ScheduledExecutorService) provider.b();
             Bb timeoutFlag = Mb.hc;
             // The Integer flag value is widened to long for the GE timeout.
             long timeout = ((Integer) ConfigHolder.instance.flags.a(timeoutFlag)).intValue();
             return new GE(fe, timeout, service);
          }
       }
    }
}
