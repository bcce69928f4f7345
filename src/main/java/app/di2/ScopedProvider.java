/*
 * Marker subtype of InstanceProvider that declares no methods of its own.
 */
package app.di2;

import inject.InstanceProvider;

public interface ScopedProvider<T> extends InstanceProvider<T> {}
