// Stand-in for the measurement SDK's user property.
package measurement;

public final class UserAttribute {
    public String name;
    private Object value;

    public Object value() {
        return value;
    }
}
