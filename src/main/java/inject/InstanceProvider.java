package inject;

import javax.inject.Provider;

/**
 * A provider that the component builds for one binding; DoubleCheck caches a scoped one.
 */
public interface InstanceProvider<T> extends Provider<T> {
}
