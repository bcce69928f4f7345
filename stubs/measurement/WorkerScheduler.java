// Stand-in for the measurement SDK's worker: it has no thread of its own, so tasks run on the
// calling thread.
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class WorkerScheduler {
    public boolean isWorkerThread() {
        return false;
    }

    public void runAndWait(AtomicReference reference, long timeoutMillis, String what, Runnable task) {
        task.run();
    }
}
