package com.evdenor.ixlanor.activity.photocrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.photocrop.CropPresenter;
import com.evdenor.ixlanor.activity.photoedit.PhotoEditActivity;
import cropping.CropState;
import overlay.Button2;
import photo.crop.PhotoCropController;
import photo.crop.PhotoGlRenderer;
import testing.GlLimitsShadow;

/**
 * The crop screen as the program runs it: the picker's result, the photo's load, a dragged corner
 * and the save that opens the edit screen; then its error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlLimitsShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropActivityTest {

    /**
     * pick() registers the image bytes under this uri, and the picker result points to it.
     */
    private final Uri picked = Uri.parse("content://media/picked/1");
    private ActivityController<PhotoCropActivity> controller;
    private PhotoCropActivity activity;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A JPEG in four colours: red top-left, green top-right, blue bottom-left, white bottom-right. */
    private static byte[] quarters(int width, int height, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row: for 300 x 400, i = 3 paints white from
            // (150, 200) to (300, 400).
            canvas.drawRect(i % 2 * width / 2, i / 2 * height / 2, (i % 2 + 1) * width / 2, (i / 2 + 1) * height / 2, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 affects JPEG only; PNG ignores it.
        bitmap.compress(format, 95, out);
        return out.toByteArray();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int state() {
        // Read under stateLock, because the background load and save change state.
        synchronized (activity.presenter.stateLock) {
            return activity.presenter.state;
        }
    }

    /** Runs the main looper until the presenter reaches the state (the load and save run in the background). */
    private void awaitState(int expected) throws InterruptedException {
        // Waits up to 20 s of real time, idling every 10 ms so that results posted to the main
        // thread run; on timeout the assert reports the last state.
        long end = System.currentTimeMillis() + 20000;
        while (state() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(expected, state());
    }

    /** Opens the screen: its first layout opens the picker; returns the picker's request. */
    private ShadowActivity.IntentForResult open() {
        controller = Robolectric.buildActivity(PhotoCropActivity.class).setup();
        activity = controller.get();
        idle();
        // State 1 is expected right after the first layout, once the picker has started.
        assertEquals(1, state());
        // The picker is started for a result.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The picker hands back the image: the screen pauses under the picker and resumes after it. */
    private void pick(ShadowActivity.IntentForResult request, byte[] image) {
        // Registered before the result arrives, because the screen reads the uri when the result
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // The result arrives between pause and resume, as when the picker covers the screen.
        controller.pause();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        controller.resume();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Sent straight to sceneView, so the coordinates are in the view's own space.
        activity.sceneView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where a point of the photo's plane is on the screen. */
    private float[] onScreen(float x, float y) {
        PhotoCropController view = activity.presenter.editorPanel.getCropView();
        PhotoGlRenderer renderer = (PhotoGlRenderer) view.graphics;
        float[] result = new float[4];
        // Only result[0] and result[1] are used, as the screen x and y for touch().
        renderer.project(x, y, -1.0f, view.viewMatrix, renderer.projectionMatrix, result);
        return result;
    }

    private CropState frame() {
        return activity.presenter.editorPanel.getStateMachine().cropTouchLayer.getCropState();
    }

    @Test
    public void pickedPhotoIsCroppedAndOpensTheEditScreen() throws Exception {
        ShadowActivity.IntentForResult request = open();
        // The screen sends request code 100 and wraps the GET_CONTENT request in EXTRA_INTENT.
        assertEquals(100, request.requestCode);
        Intent asked = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());

        pick(request, quarters(300, 400, Bitmap.CompressFormat.JPEG));
        idle();
        // State 3 comes once the photo has loaded in the background.
        awaitState(3);

        // The frame starts at the photo's bounds; its top-left corner is dragged to the middle.
        CropState frame = frame();
        float[] corner = onScreen(frame.cropRect.left, frame.cropRect.top);
        float[] middle = onScreen(frame.bounds.centerX(), frame.bounds.centerY());
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(MotionEvent.ACTION_MOVE, middle[0], middle[1]);
        touch(MotionEvent.ACTION_UP, middle[0], middle[1]);
        // A tolerance of 0.01 in the photo plane absorbs rounding in the projection.
        assertEquals(frame.bounds.centerX(), frame.cropRect.left, 0.01f);
        assertEquals(frame.bounds.centerY(), frame.cropRect.top, 0.01f);

        // OK saves the bottom-right quarter.
        Button2 ok = activity.presenter.editorPanel.getStateMachine().cropTouchLayer.getButton(5);
        touch(MotionEvent.ACTION_DOWN, ok.screenPosition[0], ok.screenPosition[1]);
        touch(MotionEvent.ACTION_UP, ok.screenPosition[0], ok.screenPosition[1]);
        long end = System.currentTimeMillis() + 20000;
        Intent started = null;
        // The save runs in the background, so the edit screen's start is polled for up to 20 s.
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(PhotoEditActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The entry that the edit screen loads holds the white quarter.
        byte[] saved = activity.presenter.photoGalleryManager.readOriginalBytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // Cropping from the centre of a 300 x 400 photo leaves 150 x 200, a ratio of 0.75, within
        // 0.05.
        assertEquals(0.75f, (float) bitmap.getWidth() / bitmap.getHeight(), 0.05f);
        int center = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // JPEG shifts colours, so white is checked as every channel above 200.
        assertTrue(Color.red(center) > 200 && Color.green(center) > 200 && Color.blue(center) > 200);
    }

    @Test
    public void errorsAreToldAndTheScreenStaysOrEnds() throws Exception {
        // An image below 128 x 128 is refused: its toast, and the error screen.
        pick(open(), quarters(100, 100, Bitmap.CompressFormat.PNG));
        idle();
        // State 4 follows a refused image.
        awaitState(4);
        assertEquals(activity.getString(2131820696), ShadowToast.getTextOfLatestToast());
        // Each case destroys its screen before open() builds a new one and reassigns controller
        // and activity.
        controller.pause().stop().destroy();

        // Without storage, OK keeps the crop and tells why.
        pick(open(), quarters(200, 200, Bitmap.CompressFormat.JPEG));
        idle();
        awaitState(3);
        // Storage is removed after loading, so only the save finds it missing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Called directly with button 5, the OK used above, so no touch coordinates are needed.
        activity.presenter.onButtonClicked(activity.presenter.editorPanel.getStateMachine().cropTouchLayer.getButton(5));
        // State stays 3: the crop screen remains open.
        assertEquals(3, state());
        assertEquals(activity.getString(2131820872), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // A cancelled picker ends the screen.
        ShadowActivity.IntentForResult request = open();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // Without a picker app, the toast tells so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open();
        assertEquals(activity.getString(2131820695), ShadowToast.getTextOfLatestToast());
    }
}
