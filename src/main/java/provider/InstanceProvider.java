/*
 * Provider and Lazy that returns, from every get(), the single instance it was given at
 * construction.
 */
package provider;

import dagger.Lazy;

public final class InstanceProvider<T> implements ScopedSupplier<T>, Lazy<T> {
    public final T value;

    /**
     * Only this factory rejects null; the public constructor accepts it.
     */
    public static <T> InstanceProvider of(T instance) {
        if (instance != null) {
            return new InstanceProvider(instance);
        }
        throw new NullPointerException("instance cannot be null");
    }

    public InstanceProvider(T instance) {
        this.value = instance;
    }

    @Override
    public final T get() {
        return this.value;
    }
}
