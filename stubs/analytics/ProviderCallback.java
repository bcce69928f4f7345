// Stand-in for the measurement library's flag provider interface.
package analytics;

public interface ProviderCallback {
    Object getValue();
}
