/*
 * Builds a signal generator from a wrapped context and the Ag config, either with a remote
 * IAdCreator call or by looking up the DynamiteSignalGeneratorCreatorImpl module locally. Neither
 * the fallback nor a failed local lookup produces an object; both return null, so callers must
 * handle a null result.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.Wrapper;
import com.google.android.gms.internal.ads.Ag;
import com.google.android.gms.internal.ads.jk;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.mk;
import util.ModuleLoader;

public final class SignalGeneratorLoader extends AdClientCall {
  public final Context context;
  public final Ag adConfig;

  public SignalGeneratorLoader(Context context, Ag adConfig) {
    this.context = context;
    this.adConfig = adConfig;
  }

  @Override
  public final Object fallback() {
    return null;
  }

  @Override
  public final Object callRemote(IAdCreator creator) {
    return creator.createSignalGenerator(new Wrapper<>(this.context), this.adConfig, 252130000);
  }

  @Override
  public final Object callLocal() {
    Context context = this.context;
    Wrapper wrapper = new Wrapper<>(context);
    mk creator;
    try {
      // Any exception from loading the module or from the cast to IBinder ends the call with null
      // before creator is used.
      IBinder binder = (IBinder) ModuleLoader.getInstance(context).loadModule("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
      int v = lk.v;
      if (binder == null) {
        creator = null;
      } else {
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
        creator = iface instanceof mk ? (mk) iface
                : new jk(binder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
      }
    } catch (Exception e) {
      // The module could not be loaded.
      return null;
    }
    try {
      return creator.k0(wrapper, this.adConfig);
    } catch (RemoteException | NullPointerException e) {
      return null;
    }
  }
}
