/*
 * Calls a delegate supplier at most once per instance and caches its result for later gets.
 * Because the cache fields are transient, a deserialized copy starts uninitialized and calls the
 * delegate again.
 */
package util.base;

import java.io.Serializable;

public final class MemoizingSupplier<T> implements Supplier<T>, Serializable {

    public final Supplier delegate;
    /**
     * initialized is written after value, so a thread that reads true without the lock also sees
     * the cached value.
     */
    public transient volatile boolean initialized;
    public transient T value;

    public MemoizingSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    public final T get() {
        // The outer check skips the lock once the value is cached; the inner check stops a thread
        // that waited on the lock from calling the delegate a second time.
        if(!this.initialized) {
            synchronized(this) {
                if(!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get retries.
                    this.value = (T) this.delegate.get();
                    this.initialized = true;
                    return this.value;
                }
            }
        }

        return this.value;
    }

    public final String toString() {
        Object description;
        if(this.initialized) {
            String valueText = String.valueOf(this.value);
            StringBuilder valueBuilder = new StringBuilder(valueText.length() + 25);
            valueBuilder.append("<supplier that returned ").append(valueText).append(">");
            description = valueBuilder.toString();
        } else {
            // Before the first successful get the delegate's own text is shown; after it, the
            // cached value is shown.
            description = this.delegate;
        }

        String text = String.valueOf(description);
        // The capacity adds 19 for the 18-character prefix and the closing parenthesis.
        StringBuilder builder = new StringBuilder(text.length() + 19);
        builder.append("Suppliers.memoize(").append(text).append(")");
        return builder.toString();
    }
}
