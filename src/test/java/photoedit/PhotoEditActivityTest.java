/*
 * Drives PhotoEditActivity under Robolectric. A helper builds the activity and polls the presenter
 * until its state reaches 2, failing on 3. Tests then send synthetic touches at projected screen
 * positions and read back started intents, dialogs, toasts and the temp description file. The main
 * looper is idled after every touch, so work queued by the touch runs before the assertions. The
 * last test needs no activity: it round-trips window shapes through ImageLoaderSettings and
 * PhotoWindowDefinitionProvider, with a dynamic proxy standing in for the series view.
 */
package photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;

import app.curve.BezierCurve;
import app.curve.ContentShape;
import app.curve.EllipticalShape;
import app.ixlanor.image.PhotoDefinition;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.WindowDescriptionXmlStore;
import app.photo.IxlaNorController;
import app.photo.series.PhotoSeriesView;
import com.evdenor.corelibrary.common.Rectangle;
import com.google.android.gms.internal.ads.c2_2;
import definitions.ImageLoaderSettings;
import definitions.PhotoWindowDefinitionProvider;
import com.evdenor.ixlanor.IxlaNorApplication;
import com.evdenor.ixlanor.activity.photoedit.PhotoEditActivity;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;
import logging.LoggerImpl;
import overlay.Button2;
import testing.GlLimitsShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlLimitsShadow.class)
public class PhotoEditActivityTest {
    private final IxlaNorApplication app = (IxlaNorApplication) RuntimeEnvironment.getApplication();
    private PhotoGalleryManager storage;

    @Before
    public void setUp() {
        // Storage is reported as mounted before the session is built. The temp description is
        // later read from under getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = app.build().editorSession.get();
    }

    /** Opens the edit screen and waits until its photo is loaded and the controls are shown. */
    private PhotoEditPresenter open(Intent intent) throws InterruptedException {
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        PhotoEditPresenter presenter = (PhotoEditPresenter) activity.presenter;
        // Each pass idles the main looper so posted results can arrive, then sleeps 50 ms. 1200
        // passes allow up to 60 seconds. Every pass also fails fast if the state turns to 3.
        for (int i = 0; i < 1200 && presenter.state != 2; i++) {
            assertEquals("load failed", false, presenter.state == 3);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("photo not loaded", 2, presenter.state);
        return presenter;
    }

    private static void touch(PhotoEditPresenter presenter, int action, float x, float y) {
        // Down time and event time are the same current uptime, and the meta state is 0.
        long time = SystemClock.uptimeMillis();
        presenter.view.getSceneView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(PhotoEditPresenter presenter, int buttonId) {
        Button2 button = presenter.scene.getSceneGraph().getControls().getButton(buttonId);
        // The tap goes through the same scene-view touch path as a finger. It sends down and up at
        // the button's projected screen position.
        touch(presenter, MotionEvent.ACTION_DOWN, button.screenPosition[0], button.screenPosition[1]);
        touch(presenter, MotionEvent.ACTION_UP, button.screenPosition[0], button.screenPosition[1]);
    }

    private PhotoDefinition tempDescription() throws Exception {
        File file = new File(app.getExternalFilesDir(null), "Gallery/Temp/desc.wpd");
        // The canonical path of Gallery/Temp/desc.wpd under the app's external files directory is
        // handed to the XML store.
        return new WindowDescriptionXmlStore(new LoggerImpl()).loadDescription(file.getCanonicalPath());
    }

    @Test
    public void toggleWindowTypeDragCornerAndSave() throws Exception {
        // The crop screen saves the picked photo as the temp photo and opens the edit screen.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try (InputStream in = app.getAssets().open("samples/camera_orig.jpg")) {
            in.transferTo(jpeg);
        }
        assertTrue(storage.savePhoto(null, jpeg.toByteArray(), false));
        // The intent carries no photo id, so the screen opens with the temp photo just saved.
        PhotoEditPresenter presenter = open(new Intent(app, PhotoEditActivity.class));
        IxlaNorController window = presenter.scene.getSceneGraph().getWindowController();
        // The controls help shows once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tap(presenter, 4);
        // Tapping button 4 twice flips the asserted value from 1 to 2 and back. The button's
        // selectedIndex follows the first tap.
        assertEquals(2, window.ixlaNor.v);
        assertEquals(2, presenter.scene.getSceneGraph().getControls().getButton(4).selectedIndex);
        tap(presenter, 4);
        assertEquals(1, window.ixlaNor.v);

        // Corner 3 of the small window takes the drag, though corner 2 is within reach too.
        float[] corner = ((BezierCurve) window.ixlaNor.w).controlPoints[3].clone();
        float[] onScreen = new float[4];
        // The corner's scene position is projected through the window's combined transform into
        // screen coordinates, which the touches then use.
        window.graphics.project(corner[0], corner[1], 0, window.combinedTransform, onScreen);
        touch(presenter, MotionEvent.ACTION_DOWN, onScreen[0], onScreen[1]);
        // The drag is +20 on screen x and +30 on screen y. Screen y grows downward, so the
        // corner's x must grow and its y must shrink.
        touch(presenter, MotionEvent.ACTION_MOVE, onScreen[0] + 20, onScreen[1] + 30);
        touch(presenter, MotionEvent.ACTION_UP, onScreen[0] + 20, onScreen[1] + 30);
        float[] moved = ((BezierCurve) window.ixlaNor.w).controlPoints[3];
        assertTrue(moved[0] > corner[0] && moved[1] < corner[1]);

        // Button 6 saves. It starts PhotoViewActivity with type 2 and finishes the edit screen.
        tap(presenter, 6);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
        assertTrue(((PhotoEditActivity) presenter.view).isFinishing());
        PhotoDefinition saved = tempDescription();
        // Saved turned and normalised, corner 3 is where it was dragged and corner 2 where it was.
        float[] savedCorners = ((QuadIxlaNorDefinitionData) saved.windowDefinition).controlPoints;
        // Index 4 is corner 2's x, which stays at 0.75. Indices 6 and 7 are corner 3, which must
        // sit beyond 0.75 and 0.25.
        assertEquals(0.75f, savedCorners[4], 1e-4f);
        assertTrue(savedCorners[6] > 0.75f && savedCorners[7] > 0.25f);
        // The landscape photo was turned to fill the portrait screen.
        assertEquals(270, saved.offsetY);
    }

    /**
     * Saving an edited gallery photo asks whether to update it or to save a new one; without a
     * network nothing is saved.
     */
    @Test
    public void saveBranchesOfAGalleryPhoto() throws Exception {
        // One of the seeded sample photos is opened with the sample flag set.
        assertTrue(storage.seedSamplesIfNeeded());
        int sampleId = (Integer) storage.listPhotoIds().first();
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("photo_id", sampleId)
                .putExtra("is_sample_id", true);

        PhotoEditPresenter presenter = open(intent);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities connected = network.getNetworkCapabilities(network.getActiveNetwork());
        // The active network's capabilities are replaced with an empty set. Saving then only shows
        // a toast, whose text is compared with a string resource, and no activity starts.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        tap(presenter, 6);
        assertEquals(app.getString(2131820872), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), connected);
        // With the real capabilities restored, saving asks a question. The positive button starts
        // type 3 for the same sample id and keeps the sample flag.
        tap(presenter, 6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(3, update.getIntExtra("type", 0));
        assertEquals(sampleId, update.getIntExtra("photo_id", 0));
        assertTrue(update.getBooleanExtra("is_sample_id", false));
        // The update branch also leaves a temp description that loads without returning null.
        assertNotEquals(null, tempDescription());

        // A fresh activity is opened for the second branch.
        presenter = open(intent);
        tap(presenter, 6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asNew = shadowOf(app).getNextStartedActivity();
        assertEquals(4, asNew.getIntExtra("type", 0));
        assertEquals(sampleId, asNew.getIntExtra("photo_id", 0));
        assertFalse(asNew.hasExtra("is_sample_id"));
    }

    /** A window saved from a turned photo opens again where it was drawn. */
    @Test
    public void windowDefinitionTurnsBackWithThePhoto() {
        Rectangle space = new Rectangle(-0.3f, 0.4f, 0.3f, -0.4f);
        // The proxy fills the rectangle passed to getVisibleSceneRectangle with space and returns
        // 3 from getVisiblePhotoCount. Every other method returns null.
        PhotoSeriesView series = (PhotoSeriesView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PhotoSeriesView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getVisibleSceneRectangle")) {
                        ((Rectangle) args[0]).fill(space);
                    }
                    return method.getName().equals("getVisiblePhotoCount") ? 3 : null;
                });
        c2_2 window = new c2_2(1);
        window.c(1, space);
        BezierCurve quad = (BezierCurve) window.w;
        // Corner 0 is moved off its default, so the round trip has to carry a real change.
        quad.applyControlPointOffset(0, new float[] {0.05f, -0.02f}, space);
        // The definition is built for a photo turned by 270 degrees.
        PhotoDefinition definition = new ImageLoaderSettings().createPhotoDefinition(window, series, 270);
        // The zoom equals the space's height of 0.8 over its width of 0.6. offsetX comes out as 3,
        // which is also the count the proxy reports.
        assertEquals(0.8f / 0.6f, definition.zoom, 1e-4f);
        assertEquals(3, definition.offsetX);
        // Reopening the definition in the same space must give back each of the four corners
        // within 1e-4.
        BezierCurve reopened = (BezierCurve) new PhotoWindowDefinitionProvider().createContentShape(definition, space);
        for (int i = 0; i < 4; i++) {
            assertEquals(quad.controlPoints[i][0], reopened.controlPoints[i][0], 1e-4f);
            assertEquals(quad.controlPoints[i][1], reopened.controlPoints[i][1], 1e-4f);
        }

        window.c(2, space);
        EllipticalShape oval = (EllipticalShape) window.w;
        // A content offset of 0.5 is set so that the round trip of the offset is checked too.
        oval.contentOffset[0] = 0.5f;
        definition = new ImageLoaderSettings().createPhotoDefinition(window, series, 90);
        EllipseIxlaNorDefinitionData stored = (EllipseIxlaNorDefinitionData) definition.windowDefinition;
        // Turned a quarter, the photo's width is the screen's height.
        assertEquals(oval.yRadius / space.height(), stored.xRadius, 1e-4f);
        ContentShape back = new PhotoWindowDefinitionProvider().createContentShape(definition, space);
        // After turning and turning back, the x radius, the centre's y and the content offset all
        // match the shape that was saved.
        assertEquals(oval.xRadius, ((EllipticalShape) back).xRadius, 1e-4f);
        assertEquals(oval.center[1], ((EllipticalShape) back).center[1], 1e-4f);
        assertEquals(0.5f, back.contentOffset[0], 1e-4f);
    }
}
