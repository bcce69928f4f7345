/*
 * Binder proxy for a remote correlation-id provider, bound to the fixed ICorrelationIdProvider
 * descriptor.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.D8;

public final class CorrelationIdProviderProxy extends D8 {
   public CorrelationIdProviderProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
   }
}
