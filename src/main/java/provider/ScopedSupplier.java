/*
 * Marker subtype of Provider with no members of its own.
 */
package provider;

import javax.inject.Provider;

public interface ScopedSupplier<T> extends Provider<T> {
}
