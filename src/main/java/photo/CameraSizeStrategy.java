/*
 * Bundles the four services that the view screen's photo load tasks draw on: analytics, the
 * gallery manager, a photo processor and resources. It has no behaviour of its own.
 */
package photo;

import analytics.AnalyticsTracker;
import app.ixlanor.image.PhotoGalleryManager;
import app.media.ResourceProvider;

import com.evdenor.ixlanor.photo.processing.PhotoProcessor;

/**
 * What the view screen's photo load tasks are made from.
 */
public final class CameraSizeStrategy {
    public final AnalyticsTracker analyticsTracker;
    public final PhotoGalleryManager galleryManager;
    public final PhotoProcessor wallpaperSetter;
    public final ResourceProvider resourceProvider;

    /**
     * Stores each argument as given, without null checks; the fields are final, so they cannot
     * change after construction.
     */
    public CameraSizeStrategy(AnalyticsTracker analyticsTracker, PhotoGalleryManager galleryManager,
                              PhotoProcessor wallpaperSetter, ResourceProvider resourceProvider) {
        this.analyticsTracker = analyticsTracker;
        this.galleryManager = galleryManager;
        this.wallpaperSetter = wallpaperSetter;
        this.resourceProvider = resourceProvider;
    }
}
