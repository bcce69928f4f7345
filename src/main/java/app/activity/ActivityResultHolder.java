/*
 * Links one target object to two callback roles: on a result it finishes the session's activity,
 * and as a supply listener it hands out the target's current value.
 */
package app.activity;

import android.app.Activity;

import tasks.ResultCallbacks;

import tasks.ResultState;

import sources.ResultSource;

import supply.Supply;

/** Holds and processes the activity result. */
public final class ActivityResultHolder implements ResultCallbacks, Supply.Listener {
  /**
   * onResult reads this as a SessionHolder and provide reads it as a ResultSource, so a target of
   * the wrong type throws ClassCastException at that call.
   */
  public final Object target;

  public ActivityResultHolder(final Object target) {
    this.target = target;
  }

  @Override
  public void onResult(final ResultState state) {
    // The activity is finished whatever the result state is, and a null listener turns the call
    // into a no-op.
    final Activity finishable = ((SessionHolder) target).listener;
    if (finishable != null) {
      finishable.finish();
    }
  }

  @Override
  public Object provide() {
    return ((ResultSource) target).getValue();
  }
}
