/*
 * Starts itself on construction and waits on a one-count latch for up to timeoutMs. If the latch
 * is not counted down in time, or the wait is interrupted, it calls onTimeout on the owner and
 * sets timedOut. Because the owner is held weakly, an owner that has been collected gets no
 * callback.
 */
package watchdog;

import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Thread that calls the onTimeout method if not woken up. */
@VisibleForTesting
public final class TimeoutThread extends Thread {
  public final long timeoutMs;
  public final CountDownLatch latch;
  public final WeakReference<TimeoutOwner> ownerRef;
  public boolean timedOut;

  public TimeoutThread(TimeoutOwner owner, long timeoutMs) {
    this.ownerRef = new WeakReference<>(owner);
    this.timeoutMs = timeoutMs;
    // A single countDown before timeoutMs ends prevents the callback.
    this.latch = new CountDownLatch(1);
    timedOut = false;
    // All fields are assigned before start(), so run() on the new thread sees them set.
    start();
  }

  @Override
  public void run() {
    Reference<TimeoutOwner> ownerRef = this.ownerRef;
    try {
      if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
        TimeoutOwner owner = ownerRef.get();
        if (owner != null) {
          owner.onTimeout();
          // timedOut is set only after onTimeout returns, and only when the owner was still
          // reachable.
          timedOut = true;
        }
      }
    } catch (InterruptedException e) {
      TimeoutOwner owner = ownerRef.get();
      if (owner != null) {
        owner.onTimeout();
        timedOut = true;
      }
    }
  }
}
