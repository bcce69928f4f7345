// Stand-in for the measurement SDK's flag provider interface.
package provider;

public interface ProviderCallback {
}
