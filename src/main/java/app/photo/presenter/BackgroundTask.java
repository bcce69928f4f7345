package app.photo.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

/**
 * Superclass for background tasks that are executed on a thread pool.
 *
 * @param <Params> This type is used to pass parameters to the task.
 * @param <Progress> This type is used for progress updates.
 * @param <Result> This type is used for the result value returned by the task.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Executes the background task.
     * @param params The parameters passed to task.
     */
    @SuppressLint("NewApi")
    public void executeTask(final Void[] params) {
        // The cast is unchecked, so the array passed on at run time is still a Void[] whatever
        // Params is declared as.
        executeOnPool((Params[]) params);
    }

    /**
     * Executes the background task using a thread pool.
     * @param params The parameters passed to task.
     */
    @SafeVarargs
    @SuppressLint("NewApi")
    public final void executeOnPool(final Params ... params) {
        // The shared pool is used instead of the default serial executor, so several of these
        // tasks can run at the same time.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
