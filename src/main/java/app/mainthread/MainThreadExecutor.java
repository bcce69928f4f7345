package app.mainthread;

import executor.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Implementation of the TaskRunner that executes tasks on the serial executor and can post tasks to the
 * main application thread.
 */
public final class MainThreadExecutor implements TaskRunner {

  /**
   * Handler used to execute tasks on the main application thread.
   */
  public final Handler mainHandler;

  /**
   * Executor used to post tasks to the main thread.
   */
  public final Executor postExecutor;

  /**
   * Serial executor used to execute tasks.
   */
  public final SerialExecutor serialExecutor;

  /**
   * Instantiates a new MainThreadExecutor.
   * @param subordinateExecutor The executor used as a subordinate executor in the SerialExecutor
   *                            that is used to execute tasks.
   */
  public MainThreadExecutor(ExecutorService subordinateExecutor) {
    // Bound to the main looper, so every runnable given to postExecutor runs on the UI thread
    // whatever thread calls it.
    mainHandler = new Handler(Looper.getMainLooper());
    postExecutor = new Executor() {
      @Override
      public void execute(Runnable runnable) {
        mainHandler.post(runnable);
      }
    };
    // Tasks passed to execute2 run one at a time in submission order, on threads owned by the
    // subordinate executor.
    serialExecutor = new SerialExecutor(subordinateExecutor);
  }

  /**
   * Execute the runnable on the serial executor.
   * @param runnable Task to execute.
   */
  public void execute2(Runnable runnable) {
    serialExecutor.execute(runnable);
  }
}
