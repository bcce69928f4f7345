/*
 * Runs one of five small actions picked by kind on a single payload. For kind 2 the listener is
 * held only through a WeakReference, which the second constructor builds, so the listener can be
 * collected, and the action then does nothing.
 */
package app.tasks;

import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Kw;
import com.google.android.gms.internal.ads.SG;
import com.google.android.gms.internal.ads.dg;
import com.google.android.gms.internal.ads.gX;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.yH;
import com.google.android.gms.internal.ads.zq;

import ads.core.AppContainer;

import java.lang.ref.WeakReference;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object payload;

   public DispatchRunnable(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            AdRequest request = (AdRequest)this.payload;
            AppContainer.INSTANCE.debugSessionManager.open(request.context);
            return;
         case 1:
            zq target = (zq)this.payload;
            target.c = false;
            return;
         case 2:
            WeakReference reference = (WeakReference)this.payload;
            // get returns null once the listener has been collected; no event is sent then.
            Fs listener = (ks)reference.get();
            if (listener != null) {
               gX event = new gX(5, (byte)0);
               listener.V(event);
            }

            return;
         case 3:
            Kw worker = (Kw)this.payload;
            // The new task wraps the worker and runs on the worker's own executor.
            dg task = new dg(4, worker);
            worker.c.execute(task);
            return;
         // Every kind not matched above, negative ones included, lands here.
         default:
            SG source = (SG)this.payload;
            source.d.J(yH.d(6, null, null));
      }
   }

   /**
    * Fixes the kind at 2 and wraps the listener in the WeakReference that case 2 expects.
    */
   public DispatchRunnable(ks listener) {
      this.kind = 2;
      WeakReference reference = new WeakReference<>(listener);
      this.payload = reference;
   }
}
