/*
 * Registers one receiver for screen on, screen off and user present broadcasts, at most once per
 * instance, because register is synchronized and checks the registered flag. It uses the
 * application context when there is one and reads two config flags: one decides how unregister
 * acts, the other picks a compat registration path on SDK 33 and later.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.L8;
import com.google.android.gms.internal.ads.Mb;

import ads.client.ConfigHolder;

import java.util.WeakHashMap;

public final class ScreenStateReceiver {
   /**
    * Read at register time; until then it is false, so unregister calls unregisterReceiver.
    */
   public boolean removeOnUnregister;
   public Context appContext;

   public ScreenStateReceiver() {
      boolean registered = false;
      this.registered = registered;
      this.receivers = new WeakHashMap();
      ScreenReceiver receiver = new ScreenReceiver(this);
      this.receiver = receiver;
   }

   public boolean registered;
   public final WeakHashMap receivers;
   public final ScreenReceiver receiver;

   @SuppressLint("UnprotectedReceiver")
   public final synchronized void register(Context context) {
      if (this.registered) {
         return;
      }

      this.appContext = context.getApplicationContext();
      // Falls back to the given context when getApplicationContext returns null.
      if (this.appContext == null) {
         this.appContext = context;
      }

      Mb.a(this.appContext);

      Ab removeFlag = Mb.T3;
      ConfigHolder config = ConfigHolder.INSTANCE;
      this.removeOnUnregister = (Boolean) config.flags.a(removeFlag);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.SCREEN_ON");
      filter.addAction("android.intent.action.SCREEN_OFF");
      filter.addAction("android.intent.action.USER_PRESENT");

      Ab compatFlag = Mb.Za;
      // The compat path needs both the flag and SDK 33 or higher; otherwise the two-argument
      // registerReceiver is used.
      if ((Boolean) config.flags.a(compatFlag) && Build.VERSION.SDK_INT >= 33) {
         CompatReceiver.register(this.appContext, this.receiver, filter);
      } else {
         this.appContext.registerReceiver(this.receiver, filter);
      }

      // Set only after registration returns, so if it throws, a later call tries again.
      this.registered = true;
      return;
   }

   public final synchronized void unregister(Context context, L8 l8) {
      // With the flag on, the entry is removed from the weak map instead of being unregistered
      // from the context.
      if (this.removeOnUnregister) {
         this.receivers.remove(l8);
      } else {
         context.unregisterReceiver(l8);
      }
   }
}
