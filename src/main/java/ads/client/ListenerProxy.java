/*
 * Maps each AdEventListener callback to a numbered call on the wrapped binder: 1 event, 2 opened,
 * 3 impression, 4 closed, 5 left application. These are the same codes that ListenerStub.F4
 * dispatches.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.D8;
import com.google.android.gms.internal.ads.F8;

public final class ListenerProxy extends D8 implements AdEventListener {
   public ListenerProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   @Override
   public final void onAdClosed() {
      o0(E(), 4);
   }

   @Override
   public final void onAdEvent(AdEventParcel event) {
      Parcel data = E();
      // Only onAdEvent adds a payload; the other callbacks send E() with nothing added.
      F8.c(data, event);
      o0(data, 1);
   }

   @Override
   public final void onAdImpression() {
      o0(E(), 3);
   }

   @Override
   public final void onAdLeftApplication() {
      o0(E(), 5);
   }

   @Override
   public final void onAdOpened() {
      o0(E(), 2);
   }
}
