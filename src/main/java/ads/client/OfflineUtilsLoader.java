/*
 * Obtains an offline-utils object either through a remote IAdCreator or by loading the
 * DynamiteOfflineUtilsCreatorImpl module through ModuleLoader and asking its creator directly. The
 * fallback gives null instead of an inert object. Every failure in the local path also ends in
 * null, so callers must handle a null result.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.Wrapper;
import com.google.android.gms.internal.ads.Ag;
import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.ci;
import com.google.android.gms.internal.ads.di;
import util.ModuleLoader;

public final class OfflineUtilsLoader extends AdClientCall {
  public final Context context;
  public final Ag adConfig;

  public OfflineUtilsLoader(Context context, Ag adConfig) {
    this.context = context;
    this.adConfig = adConfig;
  }

  @Override
  public final Object fallback() {
    return null;
  }

  @Override
  public final Object callRemote(IAdCreator creator) {
    return creator.createOfflineUtils(new Wrapper<>(this.context), this.adConfig, 252130000);
  }

  @Override
  public final Object callLocal() {
    Context context = this.context;
    Wrapper wrapper = new Wrapper<>(context);
    di creator;
    try {
      IBinder binder = (IBinder) ModuleLoader.getInstance(context).loadModule("com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl");
      int v = ci.v;
      if (binder == null) {
        creator = null;
      } else {
        // A creator that lives in this process is used directly; otherwise the binder is wrapped
        // in a bi proxy under the same descriptor.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
        creator = iface instanceof di ? (di) iface
                : new bi(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
      }
    } catch (Exception e) {
      // The module could not be loaded.
      return null;
    }
    try {
      return creator.k0(wrapper, this.adConfig);
    } catch (RemoteException e) {
      return null;
    } catch (NullPointerException e) {
      // Reached when the binder was null, which leaves creator null.
      return null;
    }
  }
}
