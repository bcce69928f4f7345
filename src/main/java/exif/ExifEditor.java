package exif;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads and edits the EXIF tags of a JPEG file; saveAttributes writes the changes back.
 */
public final class ExifEditor extends ExifInterface {
    /**
     * Reads the file's tags when built; throws IOException when it cannot.
     */
    public ExifEditor(String fileName) throws IOException {
        super(fileName);
    }

    /** The orientation tag, ORIENTATION_UNDEFINED when the file has none. */
    public int getOrientation() {
        return getAttributeInt(TAG_ORIENTATION, ORIENTATION_UNDEFINED);
    }
}
