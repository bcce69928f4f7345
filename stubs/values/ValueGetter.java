// Stand-in for the measurement SDK's flag value getter.
package values;

public interface ValueGetter {
    Object getValue();
}
