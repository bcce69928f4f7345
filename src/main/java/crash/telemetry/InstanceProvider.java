/*
 * Supplies the shared TelemetryInstance.INSTANCE from get; InstanceHolder keeps one provider
 * instance.
 */
package crash.telemetry;

import provider.ScopedSupplier;

public final class InstanceProvider implements ScopedSupplier {
    public static final class InstanceHolder {
        public static final InstanceProvider INSTANCE = new InstanceProvider();
    }

    @Override
    public final Object get() {
        return TelemetryInstance.INSTANCE;
    }
}
