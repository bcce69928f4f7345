/*
 * Declares the storage calls the gallery code depends on: importing from a Uri under a
 * cancellation source with minimum dimensions, saving raw bytes, and loading bitmaps and
 * thumbnails by id or from the Temp copy. It also covers committing an ImageBuffer, deleting,
 * listing ids and writing GIF, export and media store files.
 */
package app.ixlanor.image;

import android.net.Uri;

import app.photo.presenter.CancellationSource;

import com.google.android.gms.internal.ads.Lz;

import java.io.File;
import java.util.TreeSet;

/**
 * Storage contract for the gallery: the Temp working copy, the committed photos addressed by
 * int id, and the files backing them.
 */
public interface PhotoGalleryManager {
    ObjectStack saveFromUri(Uri uri, CancellationSource task, int minWidth, int minHeight);

    int savePhotoData(byte[] data);

    boolean hasPhoto(int id);

    Lz loadThumbnail(int id);

    RotatedBitmap loadPhotoById(int id);

    byte[] readOriginalBytes();

    /**
     * A raw TreeSet is returned, so callers must cast its elements to the id type.
     */
    TreeSet listPhotoIds();

    /**
     * The three commit methods each take an ImageBuffer and return an int. They differ in whether
     * an existing id, a source id or no id is passed.
     */
    int commitExistingPhoto(ImageBuffer imageBuffer, int id);

    int commitNewPhoto(ImageBuffer imageBuffer);

    boolean deletePhoto(int id);

    boolean insertPhotoIntoMediaStore(int id);

    OriginalPhoto readTempPhoto();

    RotatedBitmap loadPhoto(boolean fullSize);

    OriginalPhoto readPhotoRecord(int id);

    boolean saveDescription(PhotoDefinition photoDefinition);

    boolean savePhoto(PhotoDefinition photoDefinition, byte[] data, boolean normalizeExif);

    boolean consumePendingFlag();

    boolean cleanOldGifs();

    boolean isStorageWritable();

    int getCommittedPhotoId();

    boolean seedSamplesIfNeeded();

    int commitAsCopy(ImageBuffer imageBuffer, int sourceId);

    boolean saveGifToMediaStore(File file);

    File createGifFile();

    File createExportFile(int id);
}
