/*
 * Refreshes an AdRequest with its own context when run, so the refresh can be handed to an
 * executor.
 */
package app.tasks;

public final class RefreshRunnable implements Runnable {
   public final AdRequest request;

   public RefreshRunnable(AdRequest request) {
      this.request = request;
   }

   @Override
   public final void run() {
      AdRequest current = this.request;
      current.refresh(current.context);
   }
}
