/*
 * Supplies the shared TelemetryState.INSTANCE from get; StateHolder keeps one provider instance.
 */
package crash.telemetry;

import provider.ScopedSupplier;

public final class StateProvider implements ScopedSupplier {
    public static final class StateHolder {
        public static final StateProvider INSTANCE = new StateProvider();
    }

    @Override
    public final Object get() {
        return TelemetryState.INSTANCE;
    }
}
