/*
 * Creates threads from the default factory, wrapping each runnable in ThreadTaskWrapper and naming
 * it with a shared counter.
 */
package app.threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ContinuationThreadFactory implements ThreadFactory {

    public final AtomicLong threadCounter;

    public ContinuationThreadFactory(AtomicLong threadCounter) {
        this.threadCounter = threadCounter;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Each created thread gets a numbered name.
        Thread thread = Executors.defaultThreadFactory().newThread(new ThreadTaskWrapper(runnable));
        // getAndIncrement keeps names distinct across concurrent calls; a counter starting at 0
        // gives the first thread a name ending in 0.
        thread.setName("awaitEvenIfOnMainThread task continuation executor" + threadCounter.getAndIncrement());
        return thread;
    }
}
