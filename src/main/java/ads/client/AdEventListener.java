/*
 * Callback contract for ad lifecycle events, implemented by ListenerProxy and extended by
 * ListenerStub.
 */
package ads.client;

import android.os.IInterface;

public interface AdEventListener extends IInterface {
   void onAdClosed();

   void onAdEvent(AdEventParcel event);

   void onAdImpression();

   void onAdLeftApplication();

   void onAdOpened();
}
