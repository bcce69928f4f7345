package subscription;

import android.content.Context;

import analytics.AnalyticsTracker;

/**
 * The user's subscription, which the app component builds; nothing is bought in this build.
 */
public final class SubscriptionState {
    /**
     * Only checks its arguments; nothing is stored.
     */
    public SubscriptionState(Context context, AnalyticsTracker analyticsTracker) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null.");
        }
    }
}
