/*
 * Runnable that carries three untyped slots and a kind tag, and casts the slots to the types that
 * kind needs when run. Kind 0 loads an ad request for a TaggingJsBridge, and kind 1 forwards data
 * to a player. Any other kind delivers a name and Bundle to a CallbackHolder's callback.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.A20;
import com.google.android.gms.internal.ads.FZ;
import com.google.android.gms.internal.ads.sN;

import ads2.AdLoader;

import app.core.AppContainer;
import app.request.LoadRequest;
import app.tabs.CallbackHolder;
import app.tasks.DeviceUtils;

public final class DispatchRunnable implements Runnable
{
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchRunnable(Object first, Object second, Object third, int kind)
   {
     this.kind = kind;
     this.first = first;
     this.second = second;
     this.third = third;
   }

   @Override
   public final void run()
   {
     switch (this.kind) {
       case 0: {
         TaggingJsBridge bridge = (TaggingJsBridge) first;
         Bundle extras = (Bundle) second;
         QueryInfoCallback callback = (QueryInfoCallback) third;
         DeviceUtils utils = AppContainer.instance.deviceUtils;
         Context context = bridge.context;
         CookieManager manager = utils.getCookieManager();
         // With no CookieManager available the extra is set to false rather than left unset.
         extras.putBoolean("accept_3p_cookie", manager != null ? manager.acceptThirdPartyCookies(bridge.webView) : false);
         LoadRequest.Builder builder = new LoadRequest.Builder().addExtras(extras);
         // The load uses the bridge's Context, and the QueryInfoCallback from the third slot is
         // passed along to AdLoader.load.
         AdLoader.load(context, new LoadRequest(builder), callback);
         return;
       }
       case 1: {
          FZ player = (FZ) this.first;
          sN period = (sN) this.second;
          A20 data = (A20) this.third;
          player.c.w(period.w(), data);
          return;
       }
       default:
          ((CallbackHolder) this.third).callback.a((String) this.first, (Bundle) this.second);
          return;
     }
   }

   /**
    * Fixes kind 2, so run takes the default branch; the slots are filled to match that branch's
    * casts.
    */
   public DispatchRunnable(CallbackHolder holder, String name, Bundle extras)
   {
     this.kind = 2;
     this.third = holder;
     this.first = name;
     this.second = extras;
   }
}
