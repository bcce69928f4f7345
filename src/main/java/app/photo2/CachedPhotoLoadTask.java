package app.photo2;

import analytics.AnalyticsTracker;
import app.media.ResourceProvider;
import app.photo.presenter.CancellationSource;
import app.ixlanor.image.ImageBuffer;
import app.ixlanor.image.OriginalPhoto;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;
import com.evdenor.ixlanor.photo.processing.PhotoProcessor;

/**
 * This class represents a background loading task which loads the photo from the gallery manager.
 * The photo is processed using the photo processor which is given as parameter and the resulting
 * photo is then retrieved.
 *
 * @see PhotoLoadTask2
 * @see PhotoGalleryManager
 * @see PhotoProcessor
 */
public final class CachedPhotoLoadTask extends PhotoTaskBase implements CancellationSource {

    /**
     * The photo processor.
     */
    public final PhotoProcessor photoProcessor;

    /**
     * Creates a new instance of this class with given parameters.
     *
     * @param photoId        The photo identifier of the photo to load.
     * @param dataProvider   The data provider.
     * @param photoGalleryManager The photo gallery manager from which to load the photo.
     * @param photoProcessor The photo processor.
     * @param analyticsTracker   The analytics tracker.
     * @throws IllegalArgumentException When any of the dependencies is null.
     * @see ResourceProvider
     * @see PhotoGalleryManager
     * @see PhotoProcessor
     * @see AnalyticsTracker
     */
    public CachedPhotoLoadTask(int photoId, ResourceProvider dataProvider,
                               PhotoGalleryManager photoGalleryManager, PhotoProcessor photoProcessor,
                               AnalyticsTracker analyticsTracker) {
        // The base constructor checks its dependencies first, so a null gallery manager is
        // reported before a null photoProcessor.
        super(dataProvider, photoGalleryManager, analyticsTracker);
        if (photoProcessor == null) {
            throw new IllegalArgumentException("photoProcessor cannot be null.");
        }
        // No photo data is set yet, so the identifier check in setPhotoIdentifier cannot fire
        // here.
        this.setPhotoIdentifier(photoId);
        this.photoProcessor = photoProcessor;
    }

    @Override
    public final RotatedBitmap doInBackground(Void... voids) {
        RotatedBitmap dataToShow = null;
        if (!isCancelled()) {
            int originalPhotoData = this.getPhotoIdentifier();

            // Load the photo buffer from gallery manager.
            OriginalPhoto photoEntry = originalPhotoData > 0 ?
                    this.photoGalleryManager.readPhotoRecord(originalPhotoData) : null;

            // Process the photo buffer using photo processor.
            ImageBuffer processedPhotoBuffer = photoEntry != null && !isCancelled() ?
                    this.photoProcessor.process(photoEntry, this) : null;

            // Resolve the identifier of the processed buffer in the gallery manager.
            int loadedPhotoData = processedPhotoBuffer != null && !isCancelled() ?
                    this.photoGalleryManager.commitExistingPhoto(processedPhotoBuffer, originalPhotoData)
                    : 0;
            // Unlike PhotoLoadTask2, photoIdentifier keeps the original id and only pendingPhotoId
            // moves to the found entry. The original id is positive here, so a later setPhotoData
            // is accepted.
            if (loadedPhotoData > 0 && !isCancelled()) {
                setPendingPhotoId(loadedPhotoData);
                dataToShow = this.photoGalleryManager.loadPhotoById(loadedPhotoData);
            }
            if (dataToShow != null) {
                dataToShow.photoDefinition.status = 0;
            }
        }

        // Recycle data if canceled.
        if (dataToShow != null && isCancelled()) {
            // A cancel that arrives after loading still frees the bitmap, and null is returned
            // instead.
            dataToShow.bitmap.recycle();
            dataToShow = null;
        }

        return dataToShow;
    }


    @Override
    public final void onPostExecute(RotatedBitmap dataToShow) {
        // Cancellation can arrive after doInBackground returns; the bitmap is then recycled, not
        // stored, and the listener is not notified.
        if (!isCancelled()) {
            // A null result is stored as well, replacing any earlier data, and the listener is
            // notified either way.
            this.setPhotoData(dataToShow);
            notifyListener();
        } else {
            if (dataToShow != null) {
                dataToShow.bitmap.recycle();
            }
        }
    }
}
