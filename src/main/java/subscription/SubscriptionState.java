package subscription;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import analytics.AnalyticsTracker;

/**
 * Whether the user holds a subscription, as the billing service answers.
 */
public final class SubscriptionState {
    public final BillingClient billingClient;
    public final AnalyticsTracker analyticsTracker;

    public SubscriptionState(Context context, AnalyticsTracker analyticsTracker) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null.");
        }
        this.billingClient = new BillingClient(context);
        this.analyticsTracker = analyticsTracker;
    }
}
