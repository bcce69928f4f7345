/*
 * Declares the file-system operations the media code needs: renaming, copying, creating, deleting,
 * whole-file reads and writes of bytes or text, and opening an ExifEditor handle on a file.
 * readAll also takes a byte limit, and copyToDescriptor copies a local file into an Android
 * ParcelFileDescriptor.
 */
package app.media;

import android.os.ParcelFileDescriptor;

import exif.ExifEditor;
import app.ixlanor.image.NonCancellingSignal;

import java.io.File;
import java.io.InputStream;

public interface FileOperations {
    boolean renameFile(File fromFile, File toFile);
    byte[] readFromFolder(File folder, String filename);
    boolean createFile(File file);
    boolean writeText(File folder, String filename, String text);
    boolean writeBytes(File folder, String filename, byte[] bytes);
    boolean deleteRecursive(File file, boolean protect);
    ExifEditor openHandle(File file);
    boolean copyToDescriptor(File localFile, ParcelFileDescriptor parcelFileDescriptor);
    boolean copyFile(File source, File destination);
    byte[] readAll(InputStream inputStream, NonCancellingSignal signal, long sizeLimit);
    String readText(File file);
}
