// Stand-in for the measurement SDK's flag provider.
package measurement;

public interface ProviderCallback {
    Object get();
}
