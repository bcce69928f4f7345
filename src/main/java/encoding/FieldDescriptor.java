package encoding;

import java.util.Collections;
import java.util.Map;

/**
 * Represents a field with which a value object is annotated.
 *
 */
public final class FieldDescriptor {

    /**
     * The name of the field.
     */
    public final String name;

    /**
     * The set of properties associated with this field.
     */
    public final Map<Class<?>, Object> properties;

    /**
     * Constructs and initializes an instance of FieldDescriptor.
     *
     * @param name       The name of the field.
     * @param properties The set of properties associated with this field.
     */
    public FieldDescriptor(final String name,
                           final Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Factory method that creates a field descriptor with the provided name and no properties.
     *
     * @param name The name of the field.
     * @return A field descriptor with the provided name and no properties.
     */
    public static FieldDescriptor of(final String name) {
        // Uses the shared immutable empty map, so properties of this descriptor cannot be added
        // to.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        final FieldDescriptor that = (FieldDescriptor) o;
        // Two descriptors are equal only when both name and properties match; a null name throws
        // here.
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        // Combines name and properties with the usual factor of 31, matching equals.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{" +
                "name=" + this.name + ", " +
                "properties=" + this.properties.values() +
                "}";
    }
}
