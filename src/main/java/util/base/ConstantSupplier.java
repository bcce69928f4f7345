/*
 * Supplier that returns the value given at construction on every get, with value-based equals and
 * hashCode and a Suppliers.ofInstance(...) text form.
 */
package util.base;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier<T> implements Supplier<T>, Serializable {
    public final T value;

    public ConstantSupplier(T t) {
        value = t;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ConstantSupplier) {
            Object t = ((ConstantSupplier) object).value;
            // The same instance, including two nulls, is equal without calling equals. Otherwise
            // a null value is unequal.
            return value == t || (value != null && value.equals(t));
        }
        return false;
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int hashCode() {
        Object[] arr = new Object[]{value};
        // Hashing a one-element array gives 31 + value.hashCode(), or 31 for a null value, so
        // equal suppliers hash alike.
        return Arrays.hashCode(arr);
    }

    @Override
    public final String toString() {
        String string = String.valueOf(value);
        // The capacity is the text length plus 22, which covers the 21-character prefix and the
        // closing parenthesis.
        StringBuilder builder = new StringBuilder(string.length() + 22);
        builder.append("Suppliers.ofInstance(").append(string).append(")");
        return builder.toString();
    }
}
