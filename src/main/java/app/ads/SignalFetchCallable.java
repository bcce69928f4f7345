/*
 * Callable with two jobs picked by kind. Kind 0 returns a TaggingJsBridge's click signals for the
 * string argument. Any other kind asks an Xj target for "getAppInstanceId" using the Context
 * argument.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Xj;

import java.util.concurrent.Callable;

public final class SignalFetchCallable implements Callable
{
   public final int kind;
   public final Object target;
   public final Object argument;

   public SignalFetchCallable(Object target, int kind, Object argument){
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object call(){
      switch (this.kind) {
         // The default label comes first, but Java still routes kind 0 to case 0.
         default:
            Context context = (Context) this.argument;
            return (String) ((Xj) this.target).h(context, "getAppInstanceId");
         case 0:
            return ((TaggingJsBridge) this.target).getClickSignals((String) this.argument);
      }
   }
}
