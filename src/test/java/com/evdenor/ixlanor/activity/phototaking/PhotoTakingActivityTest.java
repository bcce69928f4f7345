/*
 * Drives the camera screen under Robolectric on cameras registered with ShadowCamera, using three
 * extra shadows. One stores the JPEG callback so that the test supplies the picture bytes, one
 * gives every context the default display, and the third is GlLimitsShadow. start builds the
 * activity, fires surfaceChanged on both preview surfaces' fake holders, then idles for a second
 * so that the presenter can open the camera and start the preview. Tests press flash-control
 * buttons through press, reach the Camera through camera, and assert on presenter state, camera
 * shadow state and started intents.
 */
package com.evdenor.ixlanor.activity.phototaking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evdenor.ixlanor.activity.photocrop.PhotoCropActivity;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.camera.BaseCameraController;
import app.camera.CameraController;
import app.camera.state.PhotoTakingPresenter;
import com.google.android.gms.internal.ads.c2_2;
import testing.GlLimitsShadow;

/**
 * The camera screen from its start, on cameras added through ShadowCamera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotoTakingActivityTest.HeldPictureCamera.class, GlLimitsShadow.class,
        PhotoTakingActivityTest.DisplayContext.class})
public class PhotoTakingActivityTest {

    /** Holds the JPEG callback, so that the test hands it a picture that it made. */
    @Implements(Camera.class)
    public static class HeldPictureCamera extends ShadowCamera {
        /**
         * Static, because Robolectric creates the shadow instance and the test has no handle to
         * it. setUp resets it to null so that a value from one test cannot carry into the next;
         * the unsupported-format test relies on it staying null.
         */
        static Camera.PictureCallback jpegCallback;

        /**
         * Replaces ShadowCamera's takePicture: the shutter and raw callbacks are dropped and the
         * JPEG callback is only stored, so no picture reaches the app until the test calls it.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            jpegCallback = jpeg;
        }
    }

    /** The display, which the host does not give an activity's context. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class DisplayContext extends ShadowContextImpl {
        /**
         * Returns the default display for every context implementation, not only for activities.
         */
        @Implementation
        protected Display getDisplay() {
            return ShadowDisplay.getDefaultDisplay();
        }
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cleared because the static field outlives each test.
        HeldPictureCamera.jpegCallback = null;
    }

    // addCameraInfo makes the id visible to Camera.getNumberOfCameras and Camera.getCameraInfo. An
    // orientation of 90 means the image must be rotated 90 degrees clockwise to be upright in the
    // device's natural orientation.
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Starts the screen as the host does: resumed, laid out, both preview surfaces ready. */
    private static PhotoTakingActivity start() {
        // setup resumes and lays out the activity, but the fake surface holders never report a
        // surface change on their own.
        PhotoTakingActivity activity = Robolectric.buildActivity(PhotoTakingActivity.class).setup().get();
        for (SurfaceView surface : new SurfaceView[] {activity.backSurfaceView, activity.frontSurfaceView}) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // Each registered callback receives a 320 x 470 RGBA surface; the test then
                // expects the camera to be previewing.
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
            }
        }
        // 1000 ms of looper time lets the work that these callbacks post run, including delayed
        // tasks.
        idle(1000);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Goes through onButtonClicked with the control's own button object, skipping touch
    // hit-testing; idle(0) runs only the tasks that are already due, not delayed ones.
    private static void press(PhotoTakingPresenter presenter, int button) {
        presenter.onButtonClicked(presenter.scene.getControls().getFlashControl().getButton(button));
        idle(0);
    }

    private static Camera camera(PhotoTakingPresenter presenter) {
        // Unwraps cameraPreviewManager down to the Camera it holds; the casts throw if the
        // presenter uses another controller type.
        return ((BaseCameraController) ((CameraController) presenter.cameraPreviewManager).camera).camera;
    }

    @Test
    public void shotIsSavedAndOpensTheViewScreen() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoTakingActivity activity = start();
        PhotoTakingPresenter presenter = (PhotoTakingPresenter) activity.presenter;
        Camera camera = camera(presenter);
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(presenter.photoPreviewState, presenter.currentState);
        // The controls help shows once.
        assertEquals(activity.getString(com.evdenor.ixlanor.R.string.message_controls_title),
                shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // Pressing button 10 starts the shot: the window frame locks, then the autofocus callback
        // and the stored JPEG callback complete it.
        press(presenter, 10);
        // While the picture is taken the window stays where it was.
        assertNotNull(presenter.scene.getWindowFrame().lockedPosition);
        // A successful autofocus lets the shot go on to takePicture, which stores the JPEG
        // callback used below.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64 x 48 JPEG made by the test; the assertion below checks that exactly these bytes
        // were saved as the original.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HeldPictureCamera.jpegCallback.onPictureTaken(jpeg.toByteArray(), camera);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        // type is read with a default of 0, so a missing extra fails the assertion.
        assertEquals(2, next.getIntExtra("type", 0));
        assertArrayEquals(jpeg.toByteArray(), presenter.photoGalleryManager.readOriginalBytes());
        assertNotNull(presenter.photoGalleryManager.readTempPhoto());
    }

    @Test
    public void aShotTheCameraCannotTakeFreesTheWindowForTheNext() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoTakingActivity activity = start();
        PhotoTakingPresenter presenter = (PhotoTakingPresenter) activity.presenter;
        Camera camera = camera(presenter);
        // The camera offers no JPEG pictures.
        Camera.Parameters parameters = camera.getParameters();
        // Overwrites the supported picture formats so that JPEG is not offered; the shot then
        // never reaches takePicture and jpegCallback stays null.
        parameters.set("picture-format-values", "yuv420sp");
        camera.setParameters(parameters);

        press(presenter, 10);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle(0);
        assertNull(HeldPictureCamera.jpegCallback);
        // The presenter is back in preview and the window frame's lock is cleared, so a following
        // shot can start.
        assertSame(presenter.photoPreviewState, presenter.currentState);
        assertNull(presenter.scene.getWindowFrame().lockedPosition);
    }

    @Test
    public void flashWindowTypeAndCameraSwitch() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        PhotoTakingActivity activity = start();
        PhotoTakingPresenter presenter = (PhotoTakingPresenter) activity.presenter;

        // The camera reports auto, on and off: each press sets the next mode on the camera.
        String flashMode = camera(presenter).getParameters().getFlashMode();
        // Only checks that the flash mode changed, not which mode it became, so it holds whatever
        // mode the camera starts in.
        press(presenter, 9);
        assertNotEquals(flashMode, camera(presenter).getParameters().getFlashMode());

        c2_2 window = presenter.scene.getControls().getFlashControl().getScaleHandler().ixlaNor;
        int windowType = window.v;
        press(presenter, 6);
        // Expects the new value to be 3 minus the old one, so 1 becomes 2 and 2 becomes 1.
        assertEquals(3 - windowType, window.v);

        // Pressing button 8 switches cameras; the 200 ms idle lets camera 1 open and start
        // previewing.
        press(presenter, 8);
        idle(200);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera(presenter)).isPreviewing());
        assertSame(presenter.photoPreviewState, presenter.currentState);
    }

    @Test
    public void withoutCameraTheFailureDialogOpensTheCropScreen() {
        // No camera was added, so the presenter ends up in its camera error state, which shows a
        // dialog.
        PhotoTakingActivity activity = start();
        PhotoTakingPresenter presenter = (PhotoTakingPresenter) activity.presenter;
        assertSame(presenter.cameraErrorState, presenter.currentState);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's click before the started intent is read.
        idle(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCropActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
