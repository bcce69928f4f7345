/*
 * Drives the photo view screen as the gallery opens it for a sample photo, tapping its scene view
 * where each button lies. seedGallery mounts storage and seeds the samples through a freshly built
 * component. open starts the screen with the sample extras and waits until the controller's state
 * reaches 2, and close tears the screen down after each test. waitFor mixes looper idling with
 * real sleeps, because loading, saving and GIF encoding finish on other threads. Shares are read
 * back from the application shadow's started intents, and saves from the content resolver's
 * recorded inserts.
 */
package com.evdenor.ixlanor.activity.photoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import androidx.appcompat.app.AlertDialog;

import app.di.ComponentFactory;
import app.ixlanor.image.PhotoGalleryManager;
import app.photoview.controller.GifExportDialog;
import app.photo.presenter.ScreenSize;
import app.photoview.controller.PhotoViewController;
import overlay.Button2;
import testing.GlLimitsShadow;
import testing.Images;

/**
 * The view screen as the gallery opens it, driven by taps on its scene view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlLimitsShadow.class)
public class PhotoViewActivityTest {
    /**
     * The manager that seeded the samples; the delete test checks on it which photos remain.
     */
    private PhotoGalleryManager gallery;
    private ActivityController<PhotoViewActivity> screen;
    private PhotoViewController controller;

    @Before
    public void seedGallery() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // build creates a component from the application, and editorSession.get gives the gallery
        // manager. assertTrue requires seedSamplesIfNeeded to report true.
        gallery = ((ComponentFactory) RuntimeEnvironment.getApplication()).build().editorSession.get();
        assertTrue(gallery.seedSamplesIfNeeded());
    }

    @After
    public void close() {
        // screen is null when a test fails before open, so nothing is torn down.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds of 20 ms looper time and a 5 ms real sleep, about 7.5 s of wall time
        // and 30 s of simulated time. It stops as soon as the condition holds; the final assertion
        // fails the test on timeout.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void open(int id) throws InterruptedException {
        // The extras a sample tile sends: type 1, the sample's id and is_sample_id true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("type", 1).putExtra("photo_id", id).putExtra("is_sample_id", true);
        screen = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup();
        controller = (PhotoViewController) screen.get().presenter;
        // State 2 is the state the controller returns to when the GIF export dialog closes.
        waitFor(() -> controller.controllerState == 2);
    }

    private Button2 button(int id) {
        return controller.editorPanel.getPanelController().typeSwitchGroup.getButton(id);
    }

    /** Taps the button where the scene view shows it. */
    private void tap(int id) {
        // screenPosition is where the scene placed the button; tapping there sends the touch
        // through the view's own hit-testing.
        int[] at = button(id).screenPosition;
        long time = SystemClock.uptimeMillis();
        screen.get().sceneView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The up event comes 50 ms after the down event, a short tap; idle then runs what the tap
        // posts, such as showing a dialog.
        screen.get().sceneView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks an item of the list dialog shown last and presses its positive button. */
    private void choose(int item) {
        // Cast to the androidx AlertDialog; the cast throws if the last dialog is of another type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.A.e_4).setItemChecked(item, true);
        // The positive button acts on the item checked just above.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent sharedIntent() throws InterruptedException {
        // Waits until a started activity appears on the application shadow, since sharing starts
        // after background work; peek leaves it queued for the next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static byte[] read(Uri uri) throws Exception {
        // Reads through the content resolver, so that the content URIs handed to the share can be
        // opened.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void viewPlaysPausesChangesSpeedAndSwitchesTheFlyThrough() throws Exception {
        open(1);
        // A freshly opened view plays; each tap of button 12 toggles paused on the primary layer.
        assertFalse(controller.editorPanel.getPrimaryLayer().paused);
        tap(12);
        assertTrue(controller.editorPanel.getPrimaryLayer().paused);
        tap(12);
        assertFalse(controller.editorPanel.getPrimaryLayer().paused);

        // Each tap of button 4 moves the cycle duration from 150 to 90 and then to 300;
        // frameCountAndQualityRules uses the same steps.
        assertEquals(150f, controller.editorPanel.getActiveLayer().cycleDuration, 0f);
        tap(4);
        assertEquals(90f, controller.editorPanel.getActiveLayer().cycleDuration, 0f);
        tap(4);
        assertEquals(300f, controller.editorPanel.getActiveLayer().cycleDuration, 0f);

        // The primary layer is active after opening; button 5 makes the second layer active.
        assertSame(controller.editorPanel.getPrimaryLayer(), controller.editorPanel.getActiveLayer());
        tap(5);
        assertSame(controller.editorPanel.getSecondLayer(), controller.editorPanel.getActiveLayer());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws Exception {
        open(1);
        tap(9);
        // Item 1 of the share list sends the still image; item 0 leads to the GIF export instead.
        choose(1);
        Intent send = sharedIntent();
        assertEquals("image/jpeg", send.getType());
        byte[] image = read(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, which the shared stream must
        // begin with.
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);
    }

    @Test
    public void saveAddsTheImageToTheMediaStore() throws Exception {
        open(2);
        tap(10);
        choose(1);
        // Saving finishes off the main thread, so the toast's text is awaited before the recorded
        // inserts are read.
        waitFor(() -> "Image saved to the gallery.".equals(ShadowToast.getTextOfLatestToast()));
        ShadowContentResolver.InsertStatement insert = shadowOf(RuntimeEnvironment.getApplication()
                .getContentResolver()).getInsertStatements().get(0);
        // The first recorded insert must go to the MediaStore authority with a JPEG mime type.
        assertEquals(MediaStore.AUTHORITY, insert.getUri().getAuthority());
        assertEquals("image/jpeg", insert.getContentValues().getAsString("mime_type"));
    }

    @Test
    public void deleteAfterConfirmingRemovesThePhotoAndCloses() throws Exception {
        open(2);
        // Button 11 opens a confirmation dialog; only its positive button deletes.
        tap(11);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        // Only photo 2 is removed; sample 1 is still in the gallery.
        assertFalse(gallery.hasPhoto(2));
        assertTrue(gallery.hasPhoto(1));
    }

    @Test
    public void gifExportWritesItsFramesSharesAndSaves() throws Exception {
        open(1);
        GifExportDialog exporter = controller.gifExporter;
        tap(9);
        choose(0);
        // The second list's item 2 picks the quality; the controller is then in state 4 while
        // exporting.
        choose(2);
        assertEquals(4, controller.controllerState);
        File gif = exporter.gifFile;
        assertTrue(gif.getPath().contains("Gallery/TempGif/Photo_Window_"));
        // Export state 3 marks a finished export; the file is only read after that.
        waitFor(() -> exporter.state == 3);
        byte[] bytes = Files.readAllBytes(gif.toPath());
        // GIF89a is the GIF signature, and Images.gifFrames must find as many frames in the file
        // as frameCount says.
        assertEquals("GIF89a", new String(bytes, 0, 6));
        assertEquals(exporter.frameCount, Images.gifFrames(bytes).size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, exporter.previewView.gifContainer.getVisibility());
        assertEquals(View.VISIBLE, exporter.positiveButton.getVisibility());

        // In the export dialog the positive button shares the GIF, the negative button saves it to
        // the media store, and the neutral button closes it, returning the controller to state 2.
        exporter.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent send = sharedIntent();
        assertEquals("image/gif", send.getType());
        assertArrayEquals(bytes, read(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        exporter.negativeButton.performClick();
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Saving runs off the main thread, so the test waits for the first recorded insert.
        waitFor(() -> !resolver.getInsertStatements().isEmpty());
        assertEquals("image/gif", resolver.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));

        exporter.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, controller.controllerState);
    }

    /**
     * Starts an export at the quality and gives its frame count and the cycle's duration; the
     * cancel button ends it.
     */
    private int[] exportFrames(int quality) {
        tap(9);
        choose(0);
        choose(quality);
        GifExportDialog exporter = controller.gifExporter;
        int duration = controller.editorPanel.getActiveLayer().getCycleDuration();
        int frames = exporter.frameCount;
        // Together these bounds make frameCount the smallest count whose total delay covers the
        // cycle. For example, a duration of 600 with 18 frames needs a delay of 34: 612 is at
        // least 600, and 578 is below it.
        assertTrue(exporter.frameDelay * frames >= duration);
        assertTrue(exporter.frameDelay * (frames - 1) < duration);
        // The neutral button cancels the export; idling lets the dialog close before the next tap.
        exporter.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new int[] {frames, duration};
    }

    @Test
    public void frameCountAndQualityRules() throws Exception {
        open(1);
        // The frames are the cycle's seconds times the quality's frame rate, at least 7 and at most
        // the quality's most frames.
        tap(4);
        // After one tap of button 4 the cycle is below 600, so the frame count is raised to the
        // minimum of 7.
        int[] shortCycle = exportFrames(0);
        assertTrue(shortCycle[1] < 600);
        assertEquals(7, shortCycle[0]);
        tap(4);
        int[] cycle = exportFrames(0);
        assertTrue(cycle[0] > 7 && cycle[0] < 18);
        // Between 7 and 18 frames at quality 0, the count is the duration divided by 100 and
        // rounded; a duration of 1240 would give 12.
        assertEquals(Math.round(cycle[1] / 100f), cycle[0]);
        // Setting the duration directly shows the caps: 18 frames at quality 0 and 35 at quality
        // 2.
        controller.editorPanel.getActiveLayer().cycleDuration = 600;
        assertEquals(18, exportFrames(0)[0]);
        assertEquals(35, exportFrames(2)[0]);

        // Devices with more memory get the larger tiers.
        GifExportDialog exporter = controller.gifExporter;
        assertEquals(100000, exporter.getSizeTiers()[0].pixelLimit);
        // Reading getSizeTiers again after setting a memory class of 96 gives a first-tier pixel
        // limit of 170000 instead of 100000, and 70 as the third tier's frame cap.
        shadowOf((ActivityManager) screen.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(96);
        assertEquals(170000, exporter.getSizeTiers()[0].pixelLimit);
        assertEquals(70, exporter.getSizeTiers()[2].maxFrames);

        // Frames over the pixel limit lose 10 pixels of their shorter side at a time, keeping the
        // ratio, down to 50.
        GifExportDialog.SizeTier low = GifExportDialog.phoneSizeTiers[0];
        // 640 x 480 is 307200 pixels, over the 100000 limit. Taking 10 off the shorter side at a
        // time while keeping 4:3, 373 x 280 is still over, while 360 x 270 gives 97200 and fits.
        ScreenSize landscape = GifExportDialog.fitToPixelLimit(low, 640, 480);
        assertEquals(360, landscape.width);
        assertEquals(270, landscape.height);
        ScreenSize portrait = GifExportDialog.fitToPixelLimit(low, 480, 640);
        assertEquals(270, portrait.width);
        assertEquals(360, portrait.height);
        // 300 x 200 is 60000 pixels, already under the limit, so the size is kept.
        assertEquals(300, GifExportDialog.fitToPixelLimit(low, 300, 200).width);
        // Shrinking stops at a shorter side of 50, even though 50 times the scaled width still
        // exceeds the limit.
        assertEquals(50, GifExportDialog.fitToPixelLimit(low, 100000, 60).height);
        // A zero side gives null instead of a size.
        assertNull(GifExportDialog.fitToPixelLimit(low, 0, 200));
    }
}
