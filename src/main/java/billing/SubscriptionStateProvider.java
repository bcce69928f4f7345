/*
 * Supplies SubscriptionState to the injection graph from the Context and AnalyticsTracker that its
 * providers currently return.
 */
package billing;

import android.content.Context;

import javax.inject.Provider;

import analytics.AnalyticsTracker;
import subscription.SubscriptionState;

/**
 * Builds a new SubscriptionState on each get(); caching is left to the wrapper.
 */
public final class SubscriptionStateProvider implements Provider {
    public final Object module;
    public final Provider<Context> contextProvider;
    public final Provider<AnalyticsTracker> analyticsProvider;

    public SubscriptionStateProvider(Object module, Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Both providers are asked on every call, so two calls yield two separate
        // SubscriptionState objects.
        return new SubscriptionState(contextProvider.get(), analyticsProvider.get());
    }
}
