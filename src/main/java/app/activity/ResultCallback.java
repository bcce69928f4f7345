/*
 * Stores a successful task's result as the session's cache entry, and clears the whole session in
 * every other case.
 */
package app.activity;

import cache.CacheEntry;

import tasks.ResultCallbacks;

import tasks.ResultState;

/** Processes the result callback and preserves any necessary data. */
public final class ResultCallback implements ResultCallbacks {
  public final SessionHolder holder;

  public ResultCallback(final SessionHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onResult(final ResultState state) {
    // A success that arrives after the listener was cleared still resets the session, so no entry
    // is kept for a detached session.
    if (state.isSuccessful() && holder.listener != null) {
      final CacheEntry resource = (CacheEntry) state.getResult();
      holder.cacheEntry = resource;
    } else {
      holder.reset();
    }
  }
}
