/*
 * Client side of a binder interface that reports the lite SDK version through call 1 and an
 * adapter creator through call 2.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Cg;
import com.google.android.gms.internal.ads.D8;
import com.google.android.gms.internal.ads.Dg;
import com.google.android.gms.internal.ads.F8;

public final class LiteSdkInfoProxy extends D8 implements LiteSdkInfo {
   public LiteSdkInfoProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   @Override
   public final Dg getAdapterCreator() {
      Parcel reply = n0(E(), 2);
      Dg creator = Cg.G4(reply.readStrongBinder());
      // The value is read out before recycling, and the reply parcel must not be touched after
      // this line.
      reply.recycle();
      return creator;
   }

   @Override
   public final LiteSdkVersion getLiteSdkVersion() {
      Parcel reply = n0(E(), 1);
      LiteSdkVersion version = (LiteSdkVersion)F8.a(reply, LiteSdkVersion.CREATOR);
      reply.recycle();
      return version;
   }
}
