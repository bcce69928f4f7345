/*
 * Declares a generic base typed by Result, with a nested completion-callback interface.
 */
package api.status;

public abstract class PendingResult<R extends Result> {
  public interface OnCompleteListener {
    void onComplete();
  }
}
