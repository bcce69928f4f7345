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
 * The photo is processed using the photo processor which is given as parameter and the task then
 * switches to the identifier of the resulting photo in the gallery manager.
 *
 * @see CachedPhotoLoadTask
 * @see PhotoGalleryManager
 * @see PhotoProcessor
 */
public final class PhotoLoadTask2 extends PhotoTaskBase implements CancellationSource {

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
    public PhotoLoadTask2(int photoId, ResourceProvider dataProvider,
                          PhotoGalleryManager photoGalleryManager, PhotoProcessor photoProcessor,
                          AnalyticsTracker analyticsTracker) {
        // The base constructor checks its dependencies first, so a null gallery manager is
        // reported before a null photoProcessor.
        super(dataProvider, photoGalleryManager, analyticsTracker);
        if (photoProcessor == null) {
            throw new IllegalArgumentException("photoProcessor cannot be null.");
        }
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
                    this.photoGalleryManager.commitAsCopy(processedPhotoBuffer, originalPhotoData)
                    : 0;
            if (loadedPhotoData > 0 && !isCancelled()) {
                // The identifier moves before data is stored. loadedPhotoData is positive, so this
                // passes, and setPhotoData later accepts the bitmap.
                this.setPhotoIdentifier(loadedPhotoData);
                this.setPendingPhotoId(loadedPhotoData);
                dataToShow = this.photoGalleryManager.loadPhotoById(loadedPhotoData);
            }
            if (dataToShow != null) {
                dataToShow.photoDefinition.status = 0;
            }
        }

        // Recycle data if canceled.
        if (dataToShow != null && isCancelled()) {
            dataToShow.bitmap.recycle();
            dataToShow = null;
        }

        return dataToShow;
    }

    @Override
    public final void onPostExecute(RotatedBitmap dataToShow) {
        // Once cancelled, nothing is stored, tracked or notified; only the bitmap is recycled.
        if (!isCancelled()) {
            if (dataToShow != null) {
                // Tracked only on success, with the id of the processed entry rather than the one
                // given at construction.
                this.analyticsTracker.trackPhotoProcessed(this.getPendingPhotoId());
            }
            this.setPhotoData(dataToShow);
            notifyListener();
        } else {
            if (dataToShow != null) {
                dataToShow.bitmap.recycle();
            }
        }

    }
}
