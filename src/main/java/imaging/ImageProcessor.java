/*
 * Contract for photo work: crop gets the raw photo bytes, its decoded bitmap and a rectangle and
 * returns bytes, while process turns a photo into an image buffer and also receives a cancellation
 * source.
 */
package imaging;

import android.graphics.Bitmap;

import app.ixlanor.image.ImageBuffer;
import app.ixlanor.image.OriginalPhoto;
import app.photo.presenter.CancellationSource;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Crops photos and turns them into windowed pictures.
 */
public interface ImageProcessor {
    byte[] crop(byte[] originalPhotoData, Bitmap originalPhotoBitmap, Rectangle cropRectangle);

    ImageBuffer process(OriginalPhoto photo, CancellationSource cancellationSource);
}
