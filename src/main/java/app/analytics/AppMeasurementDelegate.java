/*
 * Passes every MeasurementApi call straight to a wrapped implementation with the same arguments
 * and returns its results unchanged. Callers holding an AppMeasurementBase can thus be backed by
 * any MeasurementApi, and this class adds no checks or state of its own.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

public final class AppMeasurementDelegate extends AppMeasurementBase {

    /**
     * The delegate is not null-checked: a null one is accepted here and only fails with
     * NullPointerException on the first forwarded call.
     */
    public final MeasurementApi delegate;

    public AppMeasurementDelegate(MeasurementApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        delegate.setConditionalUserProperty(bundle);
    }

    @Override
    public final void beginUnitExposure(String unitId) {
        delegate.beginUnitExposure(unitId);
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        delegate.logEvent(origin, name, bundle);
    }

    @Override
    public final String getCurrentScreenClass() {
        return delegate.getCurrentScreenClass();
    }

    @Override
    public final String getCurrentScreenName() {
        return delegate.getCurrentScreenName();
    }

    @Override
    public final String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }

    @Override
    public final String getCachedAppInstanceId() {
        return delegate.getCachedAppInstanceId();
    }

    @Override
    public final long generateEventId() {
        // Event ids come entirely from the delegate; this class keeps no counter.
        return delegate.generateEventId();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        // The list and map returned by the delegate reach the caller as the same objects, so
        // changes made through them are shared.
        return delegate.getConditionalUserProperties(origin, name);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return delegate.getMaxUserProperties(origin);
    }

    @Override
    public final void endUnitExposure(String unitId) {
        delegate.endUnitExposure(unitId);
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        delegate.clearConditionalUserProperty(origin, name, bundle);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.getUserProperties(origin, name, includeInternal);
    }
}
