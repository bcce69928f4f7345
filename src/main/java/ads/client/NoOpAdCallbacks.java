/*
 * Builder-style callbacks object that accepts every option and listener call but keeps only the
 * AdCallbacks passed to setListener; every other setter discards its arguments. build returns a
 * LiteSdkFallbackAd that holds this object as its owner, so the stored listener stays reachable
 * from the built ad.
 */
package ads.client;

import com.google.android.gms.internal.ads.Ad;
import com.google.android.gms.internal.ads.Cd;
import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.Ef;
import com.google.android.gms.internal.ads.Gd;
import com.google.android.gms.internal.ads.Jd;
import com.google.android.gms.internal.ads.Lf;
import com.google.android.gms.internal.ads.Nd;
import com.google.android.gms.internal.ads.ad;
import options.ManagerOptions;
import options.PublisherOptions;

public final class NoOpAdCallbacks extends AdCallbacksBase {
   /**
    * Null until setListener is called, and each later call replaces it.
    */
   public AdCallbacks listener;

   @Override
   public final void addAdHandler(Ad handler) {
   }

   @Override
   public final void setFormatOptions(Ef options) {
   }

   @Override
   public final void addCustomFormatListener(String format, Gd loadListener, Ed clickListener) {
   }

   @Override
   public final void addSizedAdListener(Jd listener, AdSizeParcel adSize) {
   }

   @Override
   public final void addLoadedListener(ad listener) {
   }

   @Override
   public final void setListener(AdCallbacks listener) {
      this.listener = listener;
   }

   @Override
   public final void setMediaOptions(Lf options) {
   }

   @Override
   public final FallbackAd build() {
      // Each call creates a new LiteSdkFallbackAd, and all of them share this owner and its
      // listener.
      return new LiteSdkFallbackAd(this);
   }

   @Override
   public final void setPublisherOptions(PublisherOptions options) {
   }

   @Override
   public final void setManagerOptions(ManagerOptions options) {
   }

   @Override
   public final void addUnifiedListener(Cd listener) {
   }

   @Override
   public final void setCorrelationIdProvider(CorrelationIdProviderProxy provider) {
   }

   @Override
   public final void addNativeListener(Nd listener) {
   }
}
