/*
 * Maps between files and content URIs in both directions. getUri turns a canonical path under the
 * external files folder into a relative path under the package's ".share" authority, and getFile
 * resolves that path back against the same folder, accepting only a regular file still inside it.
 * openFile and query both go through getFile, so an unresolvable URI ends in FileNotFoundException
 * or a null cursor. Every write method throws.
 */
package sharing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the files under the app's external files folder (the gallery and its GIFs) read-only to
 * the apps that a share intent grants them to, as content://{package}.share/{relative path}.
 */
public final class ShareFileProvider extends ContentProvider {

    /**
     * @return The content URI of the file, or null when the file is not under the served folder.
     */
    public static Uri getUri(Context context, File file) {
        // getExternalFilesDir answers null when external storage is unavailable, and then no file
        // gets a URI.
        File root = context.getExternalFilesDir(null);
        if (file == null || root == null) {
            return null;
        }
        try {
            // The trailing separator stops a sibling folder such as /r/files2 from matching root
            // /r/files, and it also excludes the root itself.
            String rootPath = root.getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and symbolic links before the prefix check.
            String path = file.getCanonicalPath();
            if (!path.startsWith(rootPath)) {
                return null;
            }
            return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".share")
                    .path(path.substring(rootPath.length())).build();
        } catch (IOException e) {
            return null;
        }
    }

    public File getFile(Uri uri) throws FileNotFoundException {
        File root = getContext().getExternalFilesDir(null);
        try {
            // The URI path is resolved against the root and made canonical, so ".." segments are
            // gone before the containment check.
            File file = new File(root, uri.getPath()).getCanonicalFile();
            // A null root makes every URI not found; isFile rejects folders and files that do not
            // exist.
            if (root != null && file.getPath().startsWith(root.getCanonicalPath() + File.separator) && file.isFile()) {
                return file;
            }
        } catch (IOException e) {
            // Falls through to the not-found answer.
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.getPath();
        // Only the extension decides: ".gif" gives image/gif, and anything else, including a null
        // path, gives image/jpeg.
        return path != null && path.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFile(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The two openable columns come back in one row, whatever projection is asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Shared files are read-only.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Shared files are read-only.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Shared files are read-only.");
    }
}
