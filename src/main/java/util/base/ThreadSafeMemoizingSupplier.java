/*
 * Calls its delegate once, caches the result and then drops the delegate reference. delegate has
 * no constructor and must be assigned before the first get.
 */
package util.base;

import java.util.Objects;

public final class ThreadSafeMemoizingSupplier<T> implements Supplier<T> {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    /**
     * Not volatile: the value is published by the volatile write of initialized that follows it.
     */
    public T value;

    @Override
    public final T get() {
        if(!initialized) {
            synchronized(this) {
                if(!initialized) {
                    Supplier del = delegate;
                    // A null delegate throws NullPointerException here and leaves initialized
                    // false.
                    Objects.requireNonNull(del);
                    value = (T) del.get();
                    initialized = true;
                    // Cleared only after initialized is set, so toString takes a null delegate to
                    // mean a value is cached.
                    delegate = null;
                    return value;
                }
            }
        }

        return value;
    }

    @Override
    public final String toString() {
        // Reads delegate once into a local so the null test and the text it prints use the same
        // value.
        Object temp = delegate;
        if(temp == null) {
            String tempStr = String.valueOf(value);
            StringBuilder builder = new StringBuilder(tempStr.length() + 25);
            builder.append("<supplier that returned ").append(tempStr).append(">");
            temp = builder.toString();
        }

        String tempStr = String.valueOf(temp);
        StringBuilder builder = new StringBuilder(tempStr.length() + 19);
        builder.append("Suppliers.memoize(").append(tempStr).append(")");
        return builder.toString();
    }
}
