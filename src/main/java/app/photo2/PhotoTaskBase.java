/*
 * Holds the state shared by the photo tasks: three required dependencies, a weakly held completion
 * listener, the loaded bitmap and two photo ids. Access to the bitmap and the ids locks on the
 * task, because subclasses set them from doInBackground while other callers read them.
 * setPhotoData and setPhotoIdentifier together keep one rule: a non-null bitmap is held only with
 * an id above zero. Callers must therefore set the id before the bitmap, and clear the bitmap
 * before setting the id to zero or below.
 */
package app.photo2;

import analytics.AnalyticsTracker;
import app.media.ResourceProvider;
import app.photo.presenter.BackgroundTask;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;

import java.lang.ref.WeakReference;

public abstract class PhotoTaskBase
        extends BackgroundTask<Void, Void, RotatedBitmap> implements PhotoLoadTask {
    /**
     * The data provider.
     */
    public final ResourceProvider dataProvider;
    /**
     * Reference to the photo gallery manager.
     */
    public final PhotoGalleryManager photoGalleryManager;
    /**
     * The analytics tracker.
     */
    public final AnalyticsTracker analyticsTracker;
    /**
     * Held weakly so a pending task does not keep the listener reachable; it is null until
     * setListener is called.
     */
    public WeakReference<PhotoLoadListener> listenerRef;
    /**
     * Loaded photo data.
     */
    public RotatedBitmap photoData;
    /**
     * Identifier of the loaded photo.
     */
    public int photoIdentifier;
    /**
     * Id reported alongside the loaded data; subclasses set it once the id of the result is known,
     * and it is read when tracking.
     */
    public int pendingPhotoId;

    public PhotoTaskBase(ResourceProvider dataProvider,
                         PhotoGalleryManager photoGalleryManager,
                         AnalyticsTracker analyticsTracker) {
        // Each dependency is checked before any field is set, so a failed construction throws
        // IllegalArgumentException for the first missing one, in this order.
        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }
        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null.");
        }

        this.dataProvider = dataProvider;
        this.photoGalleryManager = photoGalleryManager;
        this.analyticsTracker = analyticsTracker;
    }


    @Override
    public final void setListener(PhotoLoadListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final int getPhotoIdentifier() {
        synchronized (this) {
            return this.photoIdentifier;
        }
    }

    @Override
    public final int getPendingPhotoId() {
        synchronized (this) {
            return this.pendingPhotoId;
        }
    }

    @Override
    public final RotatedBitmap getPhotoData() {
        synchronized (this) {
            return this.photoData;
        }
    }

    /**
     * Notifies the listener about task completion.
     */
    public final void notifyListener() {
        // Does nothing if no listener was set or the listener has already been collected.
        if (listenerRef != null) {
            PhotoLoadListener listener = listenerRef.get();
            if (listener != null) {
                listener.onTaskComplete();
            }
        }
    }

    public final void setPendingPhotoId(int loadedPhotoData) {
        synchronized (this) {
            this.pendingPhotoId = loadedPhotoData;
        }
    }

    public final void setPhotoData(RotatedBitmap photoData) {
        synchronized (this) {
            // A null bitmap is always accepted. For example, a non-null bitmap with
            // photoIdentifier 0 throws, while null with 0 passes.
            if (photoData != null && this.photoIdentifier <= 0) {
                throw new IllegalArgumentException(
                        "photoData cannot be set to not null value if the photo identifier is " +
                                "lower or equal to zero.");
            }

            this.photoData = photoData;
        }
    }

    public final void setPhotoIdentifier(int photoIdentifier) {
        synchronized (this) {
            // Mirror of the check in setPhotoData: while data is held, the id cannot drop to zero
            // or below.
            if (this.photoData != null && photoIdentifier <= 0) {
                throw new IllegalArgumentException(
                        "photoIdentifier cannot be set to vlaue lower or equal to zero, if the " +
                                "photo data is not null.");
            }
            this.photoIdentifier = photoIdentifier;
        }
    }

}
