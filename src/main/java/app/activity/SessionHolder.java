/*
 * Holds mutable per-session slots for the listener, cache key and cache entry; reset clears all
 * three, and hasEntry reports whether an entry is stored.
 */
package app.activity;

import cache.CacheEntry;

import cache.CacheKey;

import compat.Lifecycle;

/** Holds resources for current activity session. */
public final class SessionHolder {
  public Lifecycle listener;
  public CacheKey cacheKey;
  public CacheEntry cacheEntry;

  public void reset() {
    listener = null;
    cacheKey = null;
    cacheEntry = null;
  }

  public boolean hasEntry() {
    return cacheEntry != null;
  }
}
