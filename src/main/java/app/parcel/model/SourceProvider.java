/*
 * Declares a single fetch method that returns a ResultState of NamedCount.
 */
package app.parcel.model;

import model.NamedCount;

import tasks.ResultState;

public interface SourceProvider {
    ResultState<NamedCount> fetchItems();
}
