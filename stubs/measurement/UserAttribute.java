// Stand-in for the measurement SDK's user property.
package measurement;

public final class UserAttribute {
    public final String name;
    private final Object value;

    public UserAttribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
