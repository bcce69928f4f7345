/*
 * Wraps a provider so that the first value it produces is cached and returned for every later
 * call, using double-checked locking on two volatile fields.
 */
package app.di2;

import inject.InstanceProvider;

import javax.inject.Provider;

public final class DoubleCheck<T> implements InstanceProvider<T> {
    // Marks a value that has not been created yet.
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object value;

    public static <T> InstanceProvider<T> of(Provider<T> delegate) {
        // An existing DoubleCheck is returned as is, so wrapping twice adds no second cache layer.
        if ((Object) delegate instanceof DoubleCheck) {
            return (InstanceProvider<T>) delegate;
        }
        DoubleCheck<T> instance = new DoubleCheck<>();
        instance.value = UNINITIALIZED;
        instance.delegate = delegate;
        return instance;
    }

    @Override
    public final T get() {
        // Fast path: once the value is set, a plain read of the volatile field returns it without
        // taking the lock.
        T result = (T) this.value;
        if (result != UNINITIALIZED) {
            return result;
        }
        synchronized (this) {
            result = (T) this.value;
            if (result == UNINITIALIZED) {
                result = this.delegate.get();
                // Re-reading value catches a recursive get inside delegate.get that already stored
                // a different instance.
                T currentInstance = (T) this.value;
                if (currentInstance != UNINITIALIZED && currentInstance != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.value = result;
                // Dropping the delegate lets it be garbage collected once the value is cached.
                this.delegate = null;
            }
        }
        return result;
    }
}
