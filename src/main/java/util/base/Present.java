/*
 * Optional that always reports a value: isPresent is true and get returns the stored reference.
 */
package util.base;

public final class Present<T> extends Optional<T> {

    public final T reference;

    public Present(T reference) {
        this.reference = reference;
    }

    public final T get() {
        return this.reference;
    }

    public final boolean isPresent() {
        return true;
    }

    public final boolean equals(Object pObject) {
        if(pObject instanceof Present) {
            Present other = (Present) pObject;
            // Compares the references with equals, so equals and hashCode need a non-null
            // reference.
            return this.reference.equals(other.reference);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // The constant offset keeps the hash different from the bare reference's hash.
        return this.reference.hashCode() + 1502476572;
    }

    public final String toString() {
        String text = String.valueOf(this.reference);
        // The capacity adds 13 for the 12-character prefix and the closing parenthesis.
        StringBuilder builder = new StringBuilder(text.length() + 13);
        builder.append("Optional.of(").append(text).append(")");
        return builder.toString();
    }
}
