/*
 * Loads an already stored photo by id without processing it. doInBackground fetches the bitmap
 * when the id is positive and resets its status. onPostExecute stores the result, reports a photo
 * that the gallery manager lacks, and notifies the listener. A result that comes back after
 * cancellation is recycled instead of published.
 */
package app.photo2;

import analytics.AnalyticsTracker;
import app.media.ResourceProvider;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;

import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

/**
 * Task that loads an already stored photo from the gallery manager.
 *
 */
public final class PhotoViewLoadTask extends PhotoTaskBase {
    /**
     * The analytics tracker used for reporting load errors.
     */
    public final AnalyticsTracker errorTracker;

    public PhotoViewLoadTask(int photoId, ResourceProvider dataProvider,
                             PhotoGalleryManager photoGalleryManager,
                             AnalyticsTracker analyticsTracker, PhotoViewActivity photoViewActivity) {
        super(dataProvider, photoGalleryManager, analyticsTracker);
        this.errorTracker = analyticsTracker;
        // Both ids start as the requested id. This call cannot throw, since no data is held yet.
        this.setPhotoIdentifier(photoId);
        this.setPendingPhotoId(photoId);
    }

    @Override
    public final RotatedBitmap doInBackground(Void... voids) {
        RotatedBitmap dataToShow = null;
        if (!isCancelled()) {
            int originalPhotoData = this.getPhotoIdentifier();
            // An id of zero or below skips the lookup and yields null.
            dataToShow = originalPhotoData > 0 ?
                    this.photoGalleryManager.loadPhotoById(originalPhotoData) : null;
            if (dataToShow != null) {
                dataToShow.photoDefinition.status = 0;
            }
        }

        // Recycle data if canceled.
        if (dataToShow != null && isCancelled()) {
            // Checked again after loading because cancellation can arrive while the bitmap is
            // being read. The bitmap is recycled to free its pixel memory.
            dataToShow.bitmap.recycle();
            dataToShow = null;
        }

        return dataToShow;
    }

    @Override
    public final void onPostExecute(RotatedBitmap dataToShow) {
        if (!isCancelled()) {
            // Stored even when null, so getPhotoData reflects a failed load. The positive id set
            // in the constructor satisfies the setPhotoData rule.
            this.setPhotoData(dataToShow);
            if (dataToShow == null) {
                // A null result is reported only when the id is positive and the gallery manager
                // has no such photo, not for other load failures.
                if (this.getPhotoIdentifier() > 0
                        && !this.photoGalleryManager.hasPhoto(this.getPhotoIdentifier())) {
                    this.errorTracker.trackEvent("Photo Load Error - Not Existing");
                }
            }
            notifyListener();
        } else {
            // A cancelled task never notifies the listener.
            if (dataToShow != null) {
                dataToShow.bitmap.recycle();
            }
        }
    }
}
