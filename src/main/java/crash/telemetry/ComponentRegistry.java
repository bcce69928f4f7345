/*
 * Holds the providers of a telemetry component graph and exposes five of them through
 * TelemetryComponent, each getter delegating to its provider's get. Every field is public and set
 * from outside, so a getter called before its provider is assigned throws a NullPointerException.
 * Whether a call returns a fresh or shared instance depends on the provider.
 */
package crash.telemetry;

import di.ComponentInstance;
import events.AppDescriptor;
import events.EventQueue;
import events.EventStore;
import inject.ComponentProvider;

public final class ComponentRegistry implements TelemetryComponent {
    public ComponentProvider<AppDescriptor> applicationProvider;
    public ComponentProvider<SessionFactory> configProvider;
    /**
     * Fields typed ComponentInstance hold instances rather than providers, and no getter here
     * reads them.
     */
    public ComponentInstance eventProvider;
    public ComponentInstance processInfoProvider;
    public ComponentProvider<EncoderRegistry> encoderProvider;
    public ComponentProvider<ProcessTracker> processProvider;
    public ComponentProvider<DefaultSessionHandle> sessionProvider;
    public ComponentInstance sessionConfigProvider;
    public ComponentInstance sessionDataProvider;
    public ComponentProvider<PersistentEventLog> eventInfoProvider;
    public ComponentProvider<EventQueue> eventStoreProvider;
    public ComponentProvider<EventStore> storeEventProvider;
    public ComponentProvider<ClockSource> storeProvider;

    @Override
    public SessionFactory getConfig() {
        return this.configProvider.get();
    }

    @Override
    public SessionHandle getSession() {
        return this.sessionProvider.get();
    }

    @Override
    public ProcessTracker getProcessInfo() {
        return this.processProvider.get();
    }

    @Override
    public EventLog getEvents() {
        return this.eventInfoProvider.get();
    }

    @Override
    public EventStore getEventStore() {
        return this.storeEventProvider.get();
    }
}
