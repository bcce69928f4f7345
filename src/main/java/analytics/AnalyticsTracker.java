package analytics;

import app.photo.presenter.ScreenSize;

/**
 * The app's analytics events. app.consent.AnalyticsConsentManager implements it; the named
 * tracking calls below are events built on logEvent and logError.
 */
public interface AnalyticsTracker {
    /**
     * Every default method below ends in logEvent or logError, so implementers supply only these
     * two and the agreement calls.
     */
    void logEvent(String eventName);

    void logError(String errorText);

    /** Stores the user's agreement; it takes effect on the next refresh. */
    void setAgreementAccepted();

    /** Applies the stored agreement again. */
    void refresh();

    /** Events are handed on as they are logged, so nothing is held back to send. */
    default void flush() {
    }

    default void trackEvent(String eventName) {
        logEvent(eventName);
    }

    default void sendStringEvent(String eventName) {
        logEvent(eventName);
    }

    default void trackError(String errorText) {
        logError(errorText);
    }

    /**
     * The code is appended in decimal, e.g. -3 logs "Photo saving error: -3".
     */
    default void logSaveError(int result) {
        logError("Photo saving error: " + result);
    }

    /**
     * A null format logs photo_format_null, as string concatenation does.
     */
    default void logPhotoFormat(String format) {
        logEvent("photo_format_" + format);
    }

    default void trackPhotoProcessed(int photoId) {
        logEvent("photo_processed");
    }

    default void trackSuccess() {
        logEvent("photo_deleted");
    }

    default void trackShare() {
        logEvent("photo_share");
    }

    default void trackSave() {
        logEvent("photo_save");
    }

    /**
     * The quality becomes part of the name, e.g. 80 gives gif_quality_80, so each value is a
     * separate event.
     */
    default void trackQuality(int quality) {
        logEvent("gif_quality_" + quality);
    }

    default void trackGifSave(int quality) {
        logEvent("gif_save_" + quality);
    }

    default void trackGifShare(int quality) {
        logEvent("gif_share_" + quality);
    }

    default void trackStorageState(boolean mounted) {
        logEvent(mounted ? "storage_mounted" : "storage_not_mounted");
    }

    default void trackShutter() {
        logEvent("camera_shutter");
    }

    default void trackCameraFailure() {
        logEvent("camera_failure");
    }

    default void trackPreviewStart(ScreenSize previewSize, int previewFormat) {
        logEvent("camera_preview_start");
    }

    default void trackPreviewStop(ScreenSize previewSize, int previewFormat, long frames) {
        logEvent("camera_preview_stop");
    }

    default void trackPictureTaken(ScreenSize previewSize, int previewFormat, ScreenSize pictureSize) {
        logEvent("camera_picture_taken");
    }
}
