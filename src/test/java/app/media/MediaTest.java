/*
 * Covers the media helpers on real Robolectric files. FileStorage is checked for writing, reading,
 * size-limited stream reads and recursive delete. EXIF orientation and tag handling is checked
 * through FileStorage handles and ExifTagCopier, and resource lookups through
 * AndroidResourceReader, HtmlImageGetter and ArgbBitmapSelector. The jpeg helper writes small 8 x
 * 8 JPEGs for the EXIF test to edit.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ixlanor.image.NonCancellingSignal;
import app.photo.presenter.HtmlImageGetter;
import exif.ExifEditor;
import logging.LoggerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final LoggerImpl logger = new LoggerImpl();
    private final FileStorage storage = new FileStorage(logger);

    @Test
    public void fileStorageReadsWhatItWroteAndLogsWhatFails() {
        File folder = new File(context.getFilesDir(), "Gallery");
        // mkdirs returns true only when it creates the folder, so the Gallery folder must not
        // exist before the test.
        assertTrue(folder.mkdirs());
        byte[] bytes = {1, 2, 3};
        assertTrue(storage.writeBytes(folder, "a.bin", bytes));
        assertArrayEquals(bytes, storage.readFromFolder(folder, "a.bin"));
        assertTrue(storage.writeText(folder, "test.dat", "42"));
        // readText is given only the folder and is expected to find the text written as test.dat.
        assertEquals("42", storage.readText(folder));

        // 1001 bytes against a limit of 1000 is one byte over, which is enough to get null instead
        // of a truncated array. The reason goes to the log under FileStorage's class name.
        assertNull(storage.readAll(new ByteArrayInputStream(new byte[1001]), new NonCancellingSignal(), 1000));
        assertEquals("Total number of bytes read exceeds size limit.",
                ShadowLog.getLogsForTag(FileStorage.class.getName()).get(0).msg);

        // With true the contents are removed but the folder stays, now empty, and a read from it
        // then yields null.
        assertTrue(storage.deleteRecursive(folder, true));
        assertTrue(folder.isDirectory());
        assertEquals(0, folder.list().length);
        assertNull(storage.readFromFolder(folder, "a.bin"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exifRotationIsReadResetAndCopied() throws IOException {
        File source = jpeg("source.jpg");
        File target = jpeg("target.jpg");
        ExifEditor exif = storage.openHandle(source);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        // saveAttributes writes the orientation and maker tags into the file, so the handles
        // opened next read them from disk.
        exif.saveAttributes();

        ExifTagCopier copier = new ExifTagCopier(logger);
        ExifEditor saved = storage.openHandle(source);
        // indexOf turns the 90-degree orientation tag into 90.
        assertEquals(90, copier.indexOf(saved));
        assertFalse(copier.containsEntry(saved));

        ExifEditor copy = storage.openHandle(target);
        copier.moveEntry(saved, copy);
        // moveEntry changes only the target handle; saveAttributes is what writes the copied maker
        // tag into target.jpg.
        copy.saveAttributes();
        assertEquals("Maker", storage.openHandle(target).getAttribute(ExifInterface.TAG_MAKE));

        assertTrue(copier.removeEntry(saved));
        ExifEditor reset = storage.openHandle(source);
        assertEquals(ExifInterface.ORIENTATION_TRANSPOSE, reset.getOrientation());
        assertEquals(90, copier.indexOf(reset));
        // A file that does not exist gives a null handle rather than an exception.
        assertNull(storage.openHandle(new File(context.getFilesDir(), "none.jpg")));
    }

    @Test
    public void resourcesAndBorderFollowTheirNames() {
        AndroidResourceReader reader = new AndroidResourceReader(logger, context, storage);
        Drawable border = new HtmlImageGetter(reader).getDrawable("insta_box_border_small.png");
        assertNotNull(border);
        // The getter sets the drawable's bounds to its intrinsic width.
        assertEquals(border.getIntrinsicWidth(), border.getBounds().width());
        assertNull(reader.getDrawable("missing"));
        assertTrue(reader.getLabel(com.evdenor.ixlanor.R.raw.apache_2_licence).startsWith("<p>Apache License"));
        assertNull(reader.resolveString("missing.txt"));

        ArgbBitmapSelector selector = new ArgbBitmapSelector(reader);
        // At 1000 x 1000 the boolean picks the large or the small bitmap; 1000 x 200 asking for
        // large and 250 x 1000 asking for small both give null.
        assertSame(selector.smallBitmap, selector.selectBitmap(1000, 1000, false));
        assertSame(selector.largeBitmap, selector.selectBitmap(1000, 1000, true));
        assertNull(selector.selectBitmap(1000, 200, true));
        assertNull(selector.selectBitmap(250, 1000, false));
    }

    private File jpeg(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
