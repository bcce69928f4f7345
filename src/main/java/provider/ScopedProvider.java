/*
 * Wraps a provider so its value is computed once, and every later get() on any thread returns the
 * cached result.
 */
package provider;

import dagger.Lazy;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * A dedicated sentinel marks the not-yet-computed state instead of null, so a delegate that
     * returns null is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> provider;
    public volatile Object value = UNINITIALIZED;

    /**
     * An argument that is already a ScopedProvider is returned as is, so wrapping twice adds no
     * second cache layer.
     */
    public static Provider of(ScopedSupplier doubleCheck) {
        if ((Object) doubleCheck instanceof ScopedProvider) {
            return doubleCheck;
        }
        return new ScopedProvider(doubleCheck);
    }

    public ScopedProvider(Provider<T> delegate)  {
        this.provider = delegate;
    }

    // Double-checked locking: the delegate runs once, then its result is cached and the delegate released.
    @Override
    public final T get() {
        Object result = this.value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.value;
                if (result == UNINITIALIZED) {
                    // If the delegate throws, value stays unset and the delegate is kept, so a
                    // later get() tries again.
                    result = this.provider.get();
                    // Re-reading value catches a delegate that called back into get() on the same
                    // thread, which the reentrant lock lets through. The same result is accepted;
                    // a different one throws.
                    Object currentInstance = this.value;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Scoped provider was invoked recursively returning different results: ");
                        sb.append(currentInstance);
                        sb.append(" & ");
                        sb.append(result);
                        sb.append(". This is likely due to a circular dependency.");
                        throw new IllegalStateException(sb.toString());
                    }
                    this.value = result;
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
