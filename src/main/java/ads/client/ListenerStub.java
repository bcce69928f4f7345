/*
 * Turns incoming numbered calls back into callbacks on this object, cast to AdEventForwarder, so
 * every concrete subclass must be an AdEventForwarder or the cast throws.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.E8;
import com.google.android.gms.internal.ads.F8;

public abstract class ListenerStub extends E8 implements AdEventListener {
   public ListenerStub(String descriptor) {
      super(descriptor);
   }

   @Override
   public final boolean F4(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               // Codes 4 and 5 are acknowledged without being forwarded.
               if (code != 4 && code != 5) {
                  // Unknown codes return false and leave reply untouched; for example, code 6 ends
                  // here.
                  return false;
               }
            } else {
               ((AdEventForwarder)this).onAdImpression();
            }
         } else {
            ((AdEventForwarder)this).onAdOpened();
         }
      } else {
         AdEventParcel event = (AdEventParcel)F8.a(data, AdEventParcel.CREATOR);
         F8.b(data);
         ((AdEventForwarder)this).onAdEvent(event);
      }

      // Reached for codes 1 to 5 and tells the caller that no exception occurred.
      reply.writeNoException();
      return true;
   }
}
