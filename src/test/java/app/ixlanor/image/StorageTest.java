/*
 * Exercises the photo storage layer: the XML store that writes and reads photo descriptions, and
 * IxlaNorStorage, which seeds sample photos, loads photos with their descriptions and thumbnails,
 * saves and commits a new photo and cleans up GIF files. storage() wires the real file, resource
 * and preference helpers to a device-info proxy and a size-chooser stub. Each test therefore gets
 * a storage backed by the Robolectric app's external files folder.
 */
package app.ixlanor.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.camera.SizeChooser;
import app.device.DeviceInfo;
import app.device.ResourcesDeviceInfo;
import app.media.AndroidResourceReader;
import app.media.ConfigPreferences;
import app.media.ExifTagCopier;
import app.media.FileStorage;
import app.photo.presenter.ScreenSize;
import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;
import com.google.android.gms.internal.ads.Lz;
import logging.LoggerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final LoggerImpl logger = new LoggerImpl();
    private final WindowDescriptionXmlStore xmlStore = new WindowDescriptionXmlStore(logger);

    private IxlaNorStorage storage() {
        // This is set before any helper is built, so external storage reads as mounted for every
        // storage test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileStorage files = new FileStorage(logger);
        AndroidResourceReader resources = new AndroidResourceReader(logger, context, files);
        // The real device info is wrapped below in a proxy that forwards every call except
        // waitForMaxTextureSize, which answers 4096 without reaching the real object.
        DeviceInfo real = new ResourcesDeviceInfo(context, resources);
        // The GL texture limit is not known without a GL context.
        DeviceInfo deviceInfo = (DeviceInfo) Proxy.newProxyInstance(DeviceInfo.class.getClassLoader(),
                new Class<?>[] {DeviceInfo.class},
                (proxy, method, args) -> method.getName().equals("waitForMaxTextureSize") ? 4096 : method.invoke(real, args));
        // These tests never pick a camera size, so both lookups answer null; only the default size
        // of 2048 x 1536 is given.
        SizeChooser sizes = new SizeChooser() {
            public Camera.Size chooseOptimalSize(List<Camera.Size> p, List<Camera.Size> q, int w, int h) {
                return null;
            }

            public Camera.Size findClosestSize(Camera.Size aspect, List<Camera.Size> s) {
                return null;
            }

            public ScreenSize getDefaultSize() {
                return new ScreenSize(2048, 1536);
            }
        };
        return new IxlaNorStorage(logger, context, xmlStore, files, new ConfigPreferences(context),
                new ExifTagCopier(logger), deviceInfo, resources, sizes);
    }

    /**
     * Saves to a fixed desc.wpd in the cache folder and reads it straight back. Each call
     * overwrites the previous file, which the first test later edits by hand.
     */
    private PhotoDefinition roundTrip(PhotoDefinition definition) throws IOException {
        String path = new File(context.getCacheDir(), "desc.wpd").getCanonicalPath();
        assertTrue(xmlStore.saveDescription(definition, path));
        return xmlStore.loadDescription(path);
    }

    private static PhotoDefinition quadDefinition() {
        QuadIxlaNorDefinitionData quad = new QuadIxlaNorDefinitionData();
        quad.controlPoints = new float[] {0.1f, 0.2f, 0.9f, 0.2f, 0.8f, 0.9f, 0.2f, 0.8f};
        quad.innerControlPoints = new float[] {0.2f, 0.3f, 0.8f, 0.3f, 0.7f, 0.8f, 0.3f, 0.7f};
        // The first test reads the second argument back as top and the first argument as left.
        quad.boundingRectangle = new Rectangle(0.1f, 0.9f, 0.9f, 0.2f);
        quad.innerRectangle = new Rectangle(0.2f, 0.8f, 0.8f, 0.3f);
        quad.contentOffset = new float[] {0.5f, -0.25f};
        quad.contentDistance = 0.98f;
        quad.margin = 0.03f;
        PhotoDefinition definition = new PhotoDefinition();
        definition.windowDefinition = quad;
        definition.zoom = 1.5f;
        definition.offsetX = 3;
        definition.offsetY = 90;
        return definition;
    }

    @Test
    public void descriptionsOfBothWindowTypesReadBackAsWritten() throws IOException {
        PhotoDefinition definition = quadDefinition();
        QuadIxlaNorDefinitionData quad = (QuadIxlaNorDefinitionData) definition.windowDefinition;
        PhotoDefinition read = roundTrip(definition);
        // A delta of 0 demands that each float read back bit for bit, so the written XML has to
        // keep full float precision.
        assertEquals(1.5f, read.zoom, 0f);
        assertEquals(3, read.offsetX);
        assertEquals(90, read.offsetY);
        QuadIxlaNorDefinitionData readQuad = (QuadIxlaNorDefinitionData) read.windowDefinition;
        assertArrayEquals(quad.controlPoints, readQuad.controlPoints, 0f);
        assertArrayEquals(quad.innerControlPoints, readQuad.innerControlPoints, 0f);
        assertArrayEquals(quad.contentOffset, readQuad.contentOffset, 0f);
        assertEquals(0.8f, readQuad.innerRectangle.top, 0f);
        assertEquals(0.03f, readQuad.margin, 0f);

        EllipseIxlaNorDefinitionData ellipse = new EllipseIxlaNorDefinitionData();
        ellipse.center = new float[] {0.4f, 0.6f};
        ellipse.xRadius = 0.3f;
        ellipse.yRadius = 0.2f;
        ellipse.boundingRectangle = new Rectangle(0.1f, 0.8f, 0.7f, 0.4f);
        ellipse.innerRectangle = new Rectangle(0.15f, 0.75f, 0.65f, 0.45f);
        ellipse.contentOffset = new float[2];
        // The same definition, with its zoom and offsets, now carries the ellipse, so only the
        // window part differs between the two saved files.
        definition.windowDefinition = ellipse;
        EllipseIxlaNorDefinitionData readEllipse = (EllipseIxlaNorDefinitionData) roundTrip(definition).windowDefinition;
        assertArrayEquals(ellipse.center, readEllipse.center, 0f);
        assertEquals(0.3f, readEllipse.xRadius, 0f);
        assertEquals(0.2f, readEllipse.yRadius, 0f);
        assertEquals(0.1f, readEllipse.boundingRectangle.left, 0f);

        // Another format version is refused.
        File file = new File(context.getCacheDir(), "desc.wpd");
        // Rewrites the version attribute of the ellipse file to 2.0, after which the store is
        // expected to return null rather than a description.
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8")
                .replace("Description version=\"1.0\"", "Description version=\"2.0\"").getBytes("UTF-8"));
        assertNull(xmlStore.loadDescription(file.getPath()));
    }

    @Test
    public void seededSamplesLoadUntilTheirDescriptionIsTampered() throws IOException {
        IxlaNorStorage storage = storage();
        // True on the first call, when the samples are written, and false on the second, so
        // seeding happens once.
        assertTrue(storage.seedSamplesIfNeeded());
        // Compared as a set, so the order of the ids does not matter.
        assertEquals(new TreeSet<>(Arrays.asList(1, 2)), storage.listPhotoIds());
        assertFalse(storage.seedSamplesIfNeeded());

        RotatedBitmap camera = storage.loadPhotoById(1);
        // The 480 x 360 sample is sampled by 2 to fit the pixel count of the 320 x 470 test screen.
        assertEquals(240, camera.bitmap.getWidth());
        // Sample 1 carries a quad window and sample 2 an ellipse window.
        assertTrue(camera.photoDefinition.windowDefinition instanceof QuadIxlaNorDefinitionData);
        assertTrue(storage.loadPhotoById(2).photoDefinition.windowDefinition instanceof EllipseIxlaNorDefinitionData);
        Lz thumbnail = storage.loadThumbnail(2);
        assertTrue(thumbnail.v);
        assertEquals(240, ((Bitmap) thumbnail.w).getWidth());

        File description = new File(context.getExternalFilesDir(null), "Gallery/2/desc_2.wpd");
        // Append mode adds one trailing space and leaves the rest intact; even that change makes
        // loading photo 2 return null.
        try (FileOutputStream out = new FileOutputStream(description, true)) {
            out.write(' ');
        }
        assertNull(storage.loadPhotoById(2));
    }

    @Test
    public void aSavedPhotoIsCommittedAndOnlyOldTempGifsAreCleaned() throws IOException {
        IxlaNorStorage storage = storage();
        byte[] jpeg;
        try (InputStream in = context.getAssets().open("samples/camera_orig.jpg")) {
            jpeg = in.readAllBytes();
        }
        // savePhoto keeps the JPEG as a temp photo, which reads back byte for byte before anything
        // is committed.
        assertTrue(storage.savePhoto(quadDefinition(), jpeg, false));
        assertArrayEquals(jpeg, storage.readTempPhoto().originalPhotoData);
        // Committing into an empty gallery gives id 1. Afterwards the temp photo is gone and the
        // stored description still has the quad's offsetX of 3.
        assertEquals(1, storage.commitNewPhoto(new ImageBuffer(jpeg, 480, 360)));
        assertEquals(1, storage.getCommittedPhotoId());
        assertNull(storage.readTempPhoto());
        assertEquals(3, storage.loadPhotoById(1).photoDefinition.offsetX);
        // An orientation that EXIF does not define loads the photo upright.
        ExifInterface exif = new ExifInterface(new File(context.getExternalFilesDir(null), "Gallery/1/orig_1.jpg").getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "10");
        exif.saveAttributes();
        assertEquals(0, storage.loadPhotoById(1).rotation);

        File fresh = storage.createGifFile();
        // Both GIFs are written now, so their file times match. Only the millisecond stamp in the
        // name, 13 x 3600000 ms or 13 hours back, tells the old one apart, and cleanOldGifs is
        // expected to delete just that one.
        File old = new File(fresh.getParentFile(), "Photo_Window_" + (System.currentTimeMillis() - 13 * 3600000L) + ".gif");
        // Writing a byte makes sure the fresh file exists whether or not createGifFile made it, so
        // isFile below shows that it was kept.
        Files.write(fresh.toPath(), new byte[] {1});
        Files.write(old.toPath(), new byte[] {1});
        assertTrue(storage.cleanOldGifs());
        assertTrue(fresh.isFile());
        assertFalse(old.exists());
    }
}
