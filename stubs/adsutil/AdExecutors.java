// Stand-in for the Mobile Ads SDK's executors: the framework's thread pool.
package adsutil;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static final Executor sharedExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor backgroundExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
}
