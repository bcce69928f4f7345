/*
 * Runs PhotoProcessor end to end on a synthetic JPEG whose left half is red and right half is
 * blue, so colour probes at chosen pixels show where the plain photo, the white frame and the
 * repeated inner picture land. The process helper writes that JPEG to the cache directory, sets an
 * EXIF orientation, wraps a window shape in a PhotoDefinition, runs the processor and decodes the
 * returned bytes. The two window tests then check sizes and colours on that bitmap. The crop test
 * calls crop directly with a byte source and a bitmap source, and checks its one-byte error
 * results.
 */
package com.evdenor.ixlanor.photo.processing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.camera.SizeChooser;
import app.ixlanor.image.ImageBuffer;
import app.ixlanor.image.OriginalPhoto;
import app.ixlanor.image.PhotoDefinition;
import app.photo.presenter.ScreenSize;
import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.IxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;
import exif.ExifEditor;
import logging.LoggerImpl;
import testing.Images;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProcessorTest {
    /**
     * The only SizeChooser answer that is not null is the default size of 120 x 90. The crop
     * test's 90 x 120 bound is that size turned. The last argument is a factory that returns null
     * for any width, height and overlay flag.
     */
    private final PhotoProcessor processor = new PhotoProcessor(new LoggerImpl(), new SizeChooser() {
        public Camera.Size chooseOptimalSize(List<Camera.Size> pictureSizes, List<Camera.Size> previewSizes, int w, int h) {
            return null;
        }

        public Camera.Size findClosestSize(Camera.Size aspect, List<Camera.Size> sizes) {
            return null;
        }

        public ScreenSize getDefaultSize() {
            return new ScreenSize(120, 90);
        }
    }, (width, height, isOverlay) -> null);

    /** A 400 x 300 JPEG, red on the left half and blue on the right. */
    static byte[] halves() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled blue first and then columns 0 to 199 are painted red, so x < 200 is
        // red and x >= 200 is blue.
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 300, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 95 shifts colours slightly, which is why the probes compare with a
        // margin instead of exactly.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static boolean near(int expected, int actual) {
        // The margin of 24 is passed to Images.near for every colour probe in this class.
        return Images.near(expected, actual, 24);
    }

    private Bitmap process(IxlaNorDefinitionData window, int orientation) throws IOException {
        byte[] jpeg = halves();
        // Each call reuses the same file name, so a second process call in one test overwrites the
        // first photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        }
        ExifEditor exif = new ExifEditor(file.getPath());
        // The orientation is set through the editor only; the jpeg byte array handed over with it
        // is left as it was.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // Every window test shares these settings: a content distance of 0.98, a zero content
        // offset, zoom 0.75 and offsetX 2.
        window.contentDistance = 0.98f;
        window.contentOffset = new float[2];
        PhotoDefinition definition = new PhotoDefinition();
        definition.windowDefinition = window;
        definition.zoom = 0.75f;
        definition.offsetX = 2;
        // The second argument is a supplier that always answers false.
        ImageBuffer result = processor.process(new OriginalPhoto(definition, jpeg, exif), () -> false);
        // The result's data is cast to a byte array and decoded. The width and height the buffer
        // reports must match the decoded bitmap.
        byte[] data = (byte[]) result.data;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(result.width, bitmap.getWidth());
        assertEquals(result.height, bitmap.getHeight());
        return bitmap;
    }

    @Test
    public void quadWindowIsFramedAndTheRestIsThePlainPhoto() throws IOException {
        QuadIxlaNorDefinitionData quad = new QuadIxlaNorDefinitionData();
        quad.controlPoints = new float[] {0.2f, 0.2f, 0.8f, 0.2f, 0.8f, 0.8f, 0.2f, 0.8f};
        quad.innerControlPoints = new float[] {0.3f, 0.3f, 0.7f, 0.3f, 0.7f, 0.7f, 0.3f, 0.7f};
        quad.innerRectangle = new Rectangle(0.3f, 0.7f, 0.7f, 0.3f);
        // Unturned, the 4:3 photo is trimmed to the 3:4 aspect around its centre: 225 x 300.
        Bitmap plain = process(quad, ExifInterface.ORIENTATION_NORMAL);
        // The trim keeps the full 300 rows and 300 * 3 / 4 = 225 columns, dropping 87.5 on each
        // side. Output x = 56 is 0.25 of the width, which lies in the band between the outer edge
        // at 0.2 and the inner edge at 0.3.
        assertEquals(225, plain.getWidth());
        assertEquals(300, plain.getHeight());
        assertTrue(near(Color.WHITE, plain.getPixel(56, 150)));
        // Output x = 20 maps to source x of about 107, which is red. Output x = 205 maps to about
        // 292, which is blue.
        assertTrue(near(Color.RED, plain.getPixel(20, 150)));
        assertTrue(near(Color.BLUE, plain.getPixel(205, 150)));

        // Turned upright by orientation 6 the photo is 300 x 400: red on top, blue below.
        Bitmap turned = process(quad, ExifInterface.ORIENTATION_ROTATE_90);
        // A 300 x 400 image already has the 3:4 aspect, so nothing is trimmed after turning.
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        assertTrue(near(Color.RED, turned.getPixel(150, 20)));
        assertTrue(near(Color.BLUE, turned.getPixel(150, 380)));
        // y = 100 is 0.25 of 400, which is inside the frame band. y = 140 is 0.35, inside the
        // window. y = 159 is about 0.40, where the smaller copy's own frame lies.
        assertTrue(near(Color.WHITE, turned.getPixel(150, 100)));
        // Inside the window the framed picture comes again, smaller, with its own frame.
        assertTrue(near(Color.WHITE, turned.getPixel(150, 159)));
        assertTrue(near(Color.RED, turned.getPixel(150, 140)));
    }

    @Test
    public void ellipseWindowIsFramedAlongItsOutline() throws IOException {
        EllipseIxlaNorDefinitionData ellipse = new EllipseIxlaNorDefinitionData();
        ellipse.center = new float[] {0.5f, 0.5f};
        ellipse.xRadius = 0.4f;
        ellipse.yRadius = 0.3f;
        // The inner rectangle spans 0.2 to 0.8 across. The outer radius of 0.4 about 0.5 reaches
        // 0.1. So x = 34 of 225 (about 0.15) falls between 0.1 and 0.2.
        ellipse.innerRectangle = new Rectangle(0.2f, 0.7f, 0.8f, 0.3f);
        Bitmap bitmap = process(ellipse, ExifInterface.ORIENTATION_NORMAL);
        // The band between the outer radius 0.4 and the inner 0.3 is the frame; the corners are
        // outside the ellipse and keep the photo.
        assertTrue(near(Color.WHITE, bitmap.getPixel(34, 150)));
        assertTrue(near(Color.RED, bitmap.getPixel(5, 5)));
        assertTrue(near(Color.BLUE, bitmap.getPixel(220, 295)));
    }

    @Test
    public void cropCutsTheRectangleAndReportsErrorsAsOneByte() {
        byte[] jpeg = halves();
        // The right half (200 x 300) is scaled down to fit 90 x 120, the default size turned.
        byte[] cropped = processor.crop(jpeg, null, new Rectangle(0.5f, 0f, 1f, 1f));
        Bitmap bitmap = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        // The fit takes the smaller ratio. 90 / 200 = 0.45 and 120 / 300 = 0.4, so a scale of 0.4
        // turns 200 x 300 into 80 x 120.
        assertEquals(80, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
        assertTrue(near(Color.BLUE, bitmap.getPixel(40, 60)));

        // A bitmap source is cropped as it is; a small crop is not enlarged.
        Bitmap source = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The rectangle covers 0.1 of 400 = 40 columns and 0.2 of 300 = 60 rows. That already fits
        // within 90 x 120, so the size is kept.
        byte[] small = processor.crop(null, source, new Rectangle(0f, 0.8f, 0.1f, 1f));
        Bitmap corner = BitmapFactory.decodeByteArray(small, 0, small.length);
        assertEquals(40, corner.getWidth());
        assertEquals(60, corner.getHeight());
        assertTrue(near(Color.RED, corner.getPixel(20, 30)));
        // Crop leaves the caller's bitmap usable; it does not recycle it.
        assertTrue(!source.isRecycled());

        // Left and right are both 0.5, so the width is zero and the crop reports CROP_EMPTY.
        assertArrayEquals(new byte[] {PhotoProcessor.CROP_EMPTY}, processor.crop(jpeg, null, new Rectangle(0.5f, 0f, 0.5f, 0.5f)));
        // Three arbitrary bytes are not a decodable image, so the crop reports CROP_DECODE_FAILED.
        assertArrayEquals(new byte[] {PhotoProcessor.CROP_DECODE_FAILED}, processor.crop(new byte[] {1, 2, 3}, null, new Rectangle(0f, 0f, 1f, 1f)));
        assertNotNull(cropped);
    }
}
