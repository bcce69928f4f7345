/*
 * ResultListener that only keeps the hd value it was built with, in a public field.
 */
package ads.client;

import com.google.android.gms.internal.ads.hd;
import results.ResultListener;

public final class OnResultWrapper implements ResultListener {
   public final hd result;

   public OnResultWrapper(hd result) {
      this.result = result;
   }
}
