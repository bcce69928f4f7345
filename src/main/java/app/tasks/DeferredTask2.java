/*
 * Runs one of four deferred actions picked by kind on a single payload: starting a content hash
 * thread, running a worker task on a scheduler's executor, flushing an analytics component, or
 * updating a client session. Kind 0 starts each thread object at most once, guarded by the
 * thread's own lock and a started flag. Any kind other than 0, 1 or 2 takes the session update.
 */
package app.tasks;

import android.os.Looper;

import com.google.android.gms.internal.ads.e9;
import com.google.android.gms.internal.ads.vc;

import app.util.tasks.WorkerTask;

import ads.client.ClientSession;
import ads.util.DebugLog;

import analytics.AnalyticsComponent;

import work.WorkScheduler;

public final class DeferredTask2 implements Runnable {
   public final int kind;
   public final Object payload;

   public DeferredTask2(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ContentFetcher fetcher = (ContentFetcher)this.payload;
            // Fetching starts only when enabled, when at least one of the two contents is missing,
            // and when the flag is true.
            if (fetcher.enabled && (!fetcher.hasPrimaryContent() || !fetcher.hasSecondaryContent()) && ((Boolean)vc.b.c()).booleanValue()) {
               synchronized (fetcher.lock) {
                  Looper mainLooper = Looper.getMainLooper();
                  // Without a main looper nothing is created or started.
                  if (mainLooper != null) {
                     // The thread is created lazily and kept on the fetcher, so later runs reuse
                     // it.
                     if (fetcher.hashThread == null) {
                        e9 created = new e9();
                        fetcher.hashThread = created;
                     }

                     e9 hashThread = fetcher.hashThread;
                     boolean shouldStart = false;
                     synchronized(hashThread.x) {
                        // The flag is tested and set under the thread's lock, with start called
                        // outside it; a second run finds the flag set and only logs.
                        if (hashThread.v) {
                           DebugLog.debug("Content hash thread already started, quitting...");
                        } else {
                           hashThread.v = true;
                           shouldStart = true;
                        }
                     }

                     if (shouldStart) {
                        hashThread.start();
                     }

                     DebugLog.info("start fetching content...");
                  }
               }
            }

            return;
         case 1:
            WorkScheduler scheduler = (WorkScheduler)this.payload;
            WorkerTask task = new WorkerTask(1, scheduler);
            scheduler.executor.execute(task);
            return;
         case 2:
            AnalyticsComponent component = (AnalyticsComponent)this.payload;
            component.flush();
            return;
         default:
            ClientSession session = (ClientSession)this.payload;
            Object lock = session.lock;
            // update runs while the session's lock is held.
            synchronized(lock) {
               session.update();
               return;
            }
      }
   }
}
