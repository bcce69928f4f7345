package photoedit;

import app.photo.presenter.BackgroundTask;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;

/**
 * Background task used to load the photo displayed on the photo edit screen.
 */
public final class PhotoLoadTask extends BackgroundTask<Void, Void, RotatedBitmap> {

    /**
     * Photo id of the photo to load.
     */
    public final int photoId;

    /**
     * {@link PhotoEditPresenter} controlling the task.
     */
    public final PhotoEditPresenterContract controller;

    /**
     * Gallery manager used to load the photo data.
     */
    public final PhotoGalleryManager photoGalleryManager;

    /**
     * Constructor.
     *
     * @param photoId The photo id of the photo to load. Must be > 0.
     * @param controller {@link PhotoEditPresenter} responsible for coordinating calling
     * {@link #cancel(boolean)} on this task. Cannot be null.
     * @param photoGalleryManager Manager used to load the photo from underlying storage. Must not be null.
     */
    public PhotoLoadTask(final int photoId, final PhotoEditPresenterContract controller,
                  final PhotoGalleryManager photoGalleryManager) {
        // Rejects zero and negative ids up front, so the presenter can treat photoId > 0 as "an
        // existing gallery photo" without checking again here.
        if (photoId <= 0) {
            throw new IllegalArgumentException("photoId cannot be <= 0");
        }
        if (controller == null) {
            throw new IllegalArgumentException("controller cannot be null.");
        }
        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }

        this.photoId = photoId;
        this.controller = controller;
        this.photoGalleryManager = photoGalleryManager;
    }

    /**
     * Runs off the UI thread. Returns null both when cancelled before starting and when cancelled
     * during the load, so onPostExecute never receives a bitmap that has already been recycled.
     */
    @Override
    public RotatedBitmap doInBackground(final Void...params) {
        if (!isCancelled()) {
            // Get the photo from the gallery manager.

            RotatedBitmap gotBitmap = photoGalleryManager.loadPhotoById(photoId);
            // The sleep runs after the load, so every load takes at least two seconds. It also
            // widens the window in which a cancel lands between the load and the return.
            try {
                // Sleep for a bit.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so the caller can still see the
                // thread was interrupted. The loaded bitmap is still returned.
                Thread.currentThread().interrupt();
            }


            // Checks for cancellation again after the slow part. A cancel that arrives during the
            // load or the sleep then frees the bitmap here instead of leaking it.
            if (isCancelled()) {
                // Task was cancelled while loading.
                if (gotBitmap != null) {
                    // Recycle bitmap.
                    gotBitmap.bitmap.recycle();
                    gotBitmap = null;
                }
            }
            return gotBitmap;
        }

        return null;
    }

    /**
     * A non-cancelled result, including null for a failed load, goes to the presenter. The
     * presenter then owns the bitmap.
     */
    @Override
    public void onPostExecute(final RotatedBitmap rotatedBitmap) {
        if (!isCancelled()) {
            ((PhotoEditPresenter)controller).onPhotoLoaded(rotatedBitmap);
        } else {
            // A bitmap that finished loading just as the task was cancelled has no owner, so it is
            // freed here.
            if (rotatedBitmap != null) {
                // Recycle bitmap.
                rotatedBitmap.bitmap.recycle();
            }
        }
    }
}
