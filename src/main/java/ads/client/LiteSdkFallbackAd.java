/*
 * Ad returned by NoOpAdCallbacks.build that serves nothing. It reports no adapter, no response id
 * and never loading. Each load request only logs a warning and posts a SwitchTask.
 */
package ads.client;

import tasks.SwitchTask;
import util.DebugLog;
import consent.MainThread;

public final class LiteSdkFallbackAd extends FallbackAdBase {
   public final NoOpAdCallbacks owner;

   public LiteSdkFallbackAd(NoOpAdCallbacks owner) {
      this.owner = owner;
   }

   @Override
   public final String getAdapterClassName() {
      return null;
   }

   @Override
   public final String getResponseId() {
      return null;
   }

   @Override
   public final boolean isLoading() {
      return false;
   }

   @Override
   public final void loadAd(AdRequestParcel request) {
      // A single load takes the multi-load path with a count of 1.
      this.loadAds(request, 1);
   }

   @Override
   public final void loadAds(AdRequestParcel request, int count) {
      DebugLog.log("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      // Posted rather than run inline, so the task runs later through MainThread.handler, after
      // loadAds returns.
      MainThread.handler.post(new SwitchTask(3, this));
   }
}
