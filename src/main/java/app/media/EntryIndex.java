/*
 * Declares counting, lookup, removal, moving and replacement of ExifEditor entries held in an
 * index.
 */
package app.media;

import exif.ExifEditor;

public interface EntryIndex
{
    boolean containsEntry(ExifEditor entry);
    int size();
    int indexOf(ExifEditor entry);
    boolean removeEntry(ExifEditor entry);
    void moveEntry(ExifEditor from, ExifEditor to);
    void replaceEntry(ExifEditor oldEntry, ExifEditor newEntry, boolean isDelayed);
}
