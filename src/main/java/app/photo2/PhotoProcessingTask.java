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
 * Processes the gallery header instead of an id given at construction, so photoIdentifier stays 0
 * until a processed entry is found.
 */
public final class PhotoProcessingTask extends PhotoTaskBase implements CancellationSource {

    /**
     * The photo processor.
     */
    public final PhotoProcessor photoProcessor;

    /**
     * Creates a new instance of this class with given parameters.
     *
     * @param analyticsTracker   The analytics tracker.
     * @param photoGalleryManager A reference to photo gallery manager.
     * @param photoProcessor   The photo processor for processing the photos.
     * @param dataProvider     The data provider.
     * @throws IllegalArgumentException When any of the dependencies is null.
     * @see AnalyticsTracker
     * @see PhotoGalleryManager
     * @see PhotoProcessor
     */
    public PhotoProcessingTask(AnalyticsTracker analyticsTracker,
                               PhotoGalleryManager photoGalleryManager,
                               PhotoProcessor photoProcessor, ResourceProvider dataProvider) {
        super(dataProvider, photoGalleryManager, analyticsTracker);
        if (photoProcessor == null) {
            throw new IllegalArgumentException("photoProcessor cannot be null.");
        }
        this.photoProcessor = photoProcessor;
    }

    @Override
    public final RotatedBitmap doInBackground(Void... voids) {
        RotatedBitmap dataToShow = null;
        if (!isCancelled()) {
            // There is no id check; a null header leads straight to a null result.
            OriginalPhoto photoEntry = this.photoGalleryManager.readTempPhoto();

            // Process the photo buffer using photo processor.
            ImageBuffer processedPhotoBuffer = photoEntry != null && !isCancelled() ?
                    this.photoProcessor.process(photoEntry, this) : null;

            // Resolve the identifier of the processed buffer in the gallery manager.
            int loadedPhotoData = processedPhotoBuffer != null && !isCancelled() ?
                    this.photoGalleryManager.commitNewPhoto(processedPhotoBuffer) : 0;
            if (loadedPhotoData > 0 && !isCancelled()) {
                // Required before the result is stored: setPhotoData rejects non-null data while
                // photoIdentifier is 0 or less, and this task starts at 0.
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
        if (!isCancelled()) {
            if (dataToShow != null) {
                // Tracked only on success, with the id of the entry found for the processed
                // buffer.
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
