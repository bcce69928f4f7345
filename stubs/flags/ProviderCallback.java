// Stand-in for the measurement SDK's flag provider: reads one flag's value.
package flags;

public interface ProviderCallback {
    Object getValue();
}
