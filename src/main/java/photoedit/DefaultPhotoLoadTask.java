package photoedit;

import app.photo.presenter.BackgroundTask;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;

/**
 * Background task used to load the default photo when the photo edit screen
 * is opened without a photo id.
 */
public final class DefaultPhotoLoadTask extends BackgroundTask<Void, Void, RotatedBitmap> {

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
     * @param controller {@link PhotoEditPresenter} responsible for coordinating calling
     * {@link #cancel(boolean)} on this task. Cannot be null.
     * @param photoGalleryManager Manager used to load the photo from underlying storage. Must not be null.
     */
    public DefaultPhotoLoadTask(final PhotoEditPresenterContract controller, final PhotoGalleryManager photoGalleryManager) {
        // Only the two collaborators are checked. There is no photo id, because this task always
        // loads the default photo.
        if (controller == null) {
            throw new IllegalArgumentException("controller cannot be null.");
        }
        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }

        this.photoGalleryManager = photoGalleryManager;
        this.controller = controller;
    }

    /**
     * Same cancellation handling as PhotoLoadTask, but the bitmap comes from
     * loadDefaultPhoto(true) rather than from an id.
     */
    @Override
    public RotatedBitmap doInBackground(final Void...params) {
        if (!isCancelled()) {
            // Load the default photo in the background thread.
            RotatedBitmap gotBitmap = photoGalleryManager.loadPhoto(true);
            // Adds a fixed two-second delay after the load. Any cancel during this time is caught
            // by the check below.
            try {
                // Sleep for a bit.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // Keeps the thread's interrupt status after sleep clears it. Loading is not
                // aborted.
                Thread.currentThread().interrupt();
            }

            // Frees the bitmap and returns null if cancelled mid-load, so no recycled bitmap is
            // delivered.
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
     * Null (a failed load) is still forwarded so the presenter can enter the load-failed state.
     * Only a cancelled task frees the bitmap itself.
     */
    @Override
    public void onPostExecute(final RotatedBitmap rotatedBitmap) {
        if (!isCancelled()) {
            ((PhotoEditPresenter)controller).onPhotoLoaded(rotatedBitmap);
        } else {
            if (rotatedBitmap != null) {
                // Recycle bitmap.
                rotatedBitmap.bitmap.recycle();
            }
        }

    }
}
