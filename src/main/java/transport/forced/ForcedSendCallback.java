/*
 * Completes a task with the outcome of a transport send. A failure becomes the task's exception
 * and a plain success becomes its result. A forced success first starts a ForcedSender thread and
 * waits for it before setting the result. The wait is capped, so the task is still completed if
 * the forced upload hangs.
 */
package transport.forced;

import tasks.TaskCompletionSource;
import threads.Response;
import threads.ThreadPools;
import transport.TransportCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ForcedSendCallback implements TransportCallback {
    public final Transport transport;
    public final TaskCompletionSource callback;
    public final boolean forced;
    public final Response response;

    public ForcedSendCallback(Transport transport, TaskCompletionSource callback, boolean forced, Response response) {
        this.transport = transport;
        this.callback = callback;
        this.forced = forced;
        this.response = response;
    }

    @Override
    public void onComplete(Exception exception) {
        if (exception != null) {
            callback.setException(exception);
            return;
        }

        if (!forced) {
            callback.setResult(response);
            return;
        }

        // The single count is released by ForcedSender when its run ends, whether the upload
        // worked or not.
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new ForcedSender(transport, latch)).start();
        // the shared executor is touched here, its value is not used
        ExecutorService executor = ThreadPools.executor;

        // wait up to two seconds for the forced send, restoring the interrupt flag afterwards
        boolean interrupted = false;
        try {
            long timeout = TimeUnit.SECONDS.toNanos(2);
            long endTime = System.nanoTime() + timeout;
            while (true) {
                try {
                    latch.await(timeout, TimeUnit.NANOSECONDS);
                    break;
                } catch (InterruptedException ex) {
                    interrupted = true;
                    // After an interrupt the loop waits only for what is left of the two seconds:
                    // an interrupt at 0.5 s leaves about 1.5 s, and once nothing is left await
                    // returns at once.
                    timeout = endTime - System.nanoTime();
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        // Reached after the latch opens or the wait times out, so the same response is set either
        // way.
        callback.setResult(response);
    }
}
