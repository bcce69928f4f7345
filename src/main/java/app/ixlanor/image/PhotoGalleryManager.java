package app.ixlanor.image;

import android.net.Uri;

import app.photocrop.CropPresenter;

import com.google.android.gms.internal.ads.Lz;

import java.io.File;
import java.util.TreeSet;

/**
 * Storage contract for indexed photo entries, their byte data and the files backing them. Entries
 * are addressed by int index.
 */
public interface PhotoGalleryManager {
    ObjectStack fetchImage(Uri uri, CropPresenter.PhotoLoadTask loadTask, int width, int height);

    int writeBytes(byte[] bytes);

    boolean hasEntry(int index);

    Lz getLock(int index);

    RotatedBitmap getEntry(int index);

    byte[] readBytes();

    TreeSet getKeys();

    int findEntry(ImageBuffer buffer, int index);

    int indexOf(ImageBuffer buffer);

    boolean isLocked(int index);

    boolean isValid(int index);

    RotatedBitmap getHeader();

    OriginalPhoto getStatus(boolean flag);

    OriginalPhoto getIndex(int index);

    boolean removeEntry(PhotoDefinition photo);

    boolean updateEntry(PhotoDefinition photo, byte[] bytes, boolean flag);

    boolean isClosed();

    boolean isEmpty();

    boolean isFull();

    int getSize();

    boolean isReady();

    int compareEntries(ImageBuffer buffer, int index);

    boolean deleteFile(File file);

    File getDirectory();

    File getFile(int index);
}
