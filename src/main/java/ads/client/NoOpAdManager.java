/*
 * Inert ad manager returned by the loaders' fallback paths. It accepts every setter and lifecycle
 * call without effect and reports not loading, not ready and not destroyed. It returns null for
 * identifiers, size, listener and info objects. The only state it keeps is the listener from
 * setListener. Loading an ad logs a warning and posts a SwitchRunnable to MainThread.handler, so
 * any follow-up happens later, not inside the load call.
 */
package ads.client;

import android.os.Bundle;

import app.wrapper.IWrapper;
import com.google.android.gms.internal.ads.dc;
import com.google.android.gms.internal.ads.dj;
import com.google.android.gms.internal.ads.x9;
import runners.SwitchRunnable;
import util.DebugLog;
import util.MainThread;

public final class NoOpAdManager extends AdManagerBase {

   /**
    * getListener returns null even after this is set, so the value is reachable only through this
    * public field.
    */
   public AdCallbacks listener;

   @Override
   public final String getAdUnitId() {
      return null;
   }

   @Override
   public final void setManualImpressions(boolean enabled) {
   }

   @Override
   public final void destroy() {
   }

   @Override
   public final void setAdSlot(AdSlot slot) {
   }

   @Override
   public final void pause() {
   }

   @Override
   public final void setAdSize(AdSizeParcel adSize) {
   }

   @Override
   public final void setHostView(IWrapper view) {
   }

   @Override
   public final void resume() {
   }

   @Override
   public final void setListener(AdCallbacks listener) {
      this.listener = listener;
   }

   @Override
   public final void stopLoading() {
   }

   @Override
   public final void setSearchRequest(SearchRequestParcel request) {
   }

   @Override
   public final void setImmersiveMode(boolean enabled) {
   }

   @Override
   public final void showAd() {
   }

   @Override
   public final void setAppEventHandler(x9 handler) {
   }

   @Override
   public final void setCallbackInfo(AdCallbackInfo info) {
   }

   @Override
   public final void recordImpression() {
   }

   @Override
   public final void recordClick() {
   }

   @Override
   public final void setMetadata(AdMetadataParcel metadata) {
   }

   @Override
   public final boolean isLoading() {
      return false;
   }

   @Override
   public final void setVideoOptions(AdVideoParcel options) {
   }

   @Override
   public final boolean isReady() {
      // Always false, even after loadAd, which itself returns false.
      return false;
   }

   @Override
   public final boolean loadAd(AdRequestParcel request) {
      DebugLog.log("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      // Posted rather than run inline, so work tied to this manager happens after loadAd has
      // already returned false.
      MainThread.handler.post(new SwitchRunnable(2, this));
      return false;
   }

   @Override
   public final void reset() {
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final AdCallbacks getListener() {
      return null;
   }

   @Override
   public final void cancel() {
   }

   @Override
   public final AdSizeParcel getAdSize() {
      return null;
   }

   @Override
   public final void setAdEventListener(AdEventListener listener) {
   }

   @Override
   public final Bundle getExtras() {
      // Returns a fresh empty Bundle on each call, never null, so callers can read keys without a
      // null check.
      return new Bundle();
   }

   @Override
   public final void setContentHandler(dc handler) {
   }

   @Override
   public final AdCallbackInfo getCallbackInfo() {
      return null;
   }

   @Override
   public final AdLoadInfo getLoadInfo() {
      return null;
   }

   @Override
   public final AdTrackerParcel getTracker() {
      return null;
   }

   @Override
   public final void setRewardHandler(dj handler) {
   }

   @Override
   public final IWrapper getHostView() {
      return null;
   }

   @Override
   public final void setCorrelationIdProvider(CorrelationIdProviderProxy provider) {
   }

   @Override
   public final String getAdapterClassName() {
      return null;
   }

   /**
    * Unlike loadAd, this neither logs nor posts anything, and the callback is never invoked.
    */
   @Override
   public final void loadAdWithCallback(AdRequestParcel request, AdRequestCallback callback) {
   }

   @Override
   public final String getResponseId() {
      return null;
   }

   @Override
   public final boolean isDestroyed() {
      return false;
   }

   @Override
   public final void prepare() {
   }
}
