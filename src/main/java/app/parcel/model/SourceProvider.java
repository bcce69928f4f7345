package app.parcel.model;

import async.ResultState;

/**
 * Supplies a result state wrapping source information for callers.
 */
public interface SourceProvider {
    ResultState<SourceInfo> fetchItems();
}
