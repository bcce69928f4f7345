package analytics;

/**
 * Reports app events to analytics.
 */
public interface AnalyticsTracker {
    void trackEvent(String event);

    void trackPhotoProcessed(int photoId);
}
