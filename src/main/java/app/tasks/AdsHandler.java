/*
 * Wraps a Looper-bound handler so failures get reported. A Throwable from a goes to the crash
 * reporter when the error reporter has a context and a flag allows it, and is then rethrown; an
 * Exception from handleMessage is recorded and swallowed.
 */
package app.tasks;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.Nc;
import com.google.android.gms.internal.ads.kL;

import ads.core.AppContainer;

import crash.CrashReporter;

public final class AdsHandler extends kL {

   public AdsHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void a(Message msg) {
      try {
         super.a(msg);
      } catch (Throwable error) {
         AppContainer container = AppContainer.INSTANCE;
         MainThreadHub hub = container.mainThreadHub;
         Context context = container.errorReporter.context;
         if (context != null) {
            boolean reportEnabled;
            try {
               // If reading the flag throws IllegalStateException, reporting counts as disabled.
               reportEnabled = (Boolean)Nc.b.c();
            } catch (IllegalStateException ignored) {
               reportEnabled = false;
            }
            if (reportEnabled) {
               CrashReporter.report(context, error);
            }
         }

         // Rethrown after reporting, so the caller still sees the failure.
         throw error;
      }
   }

   @Override
   public final void handleMessage(Message msg) {
      try {
         super.handleMessage(msg);
      } catch (Exception e) {
         AppContainer.INSTANCE.errorReporter.record("AdMobHandler.handleMessage", e);
      }
   }
}
