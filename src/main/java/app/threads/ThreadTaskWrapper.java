package app.threads;

/**
 * {@link BackgroundRunnable} implementation which runs the wrapped task.
 */
public final class ThreadTaskWrapper extends BackgroundRunnable {

    public final Runnable task;

    /**
     * The task is not checked here; a null task fails only when onRun calls it.
     */
    public ThreadTaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public final void onRun() {
        task.run();
    }
}
