// Stand-in for Crashlytics' background runnable base: run() runs the subclass's onRun().
package app.threads;

public abstract class BackgroundRunnable implements Runnable {
    public abstract void onRun();

    @Override
    public final void run() {
        onRun();
    }
}
