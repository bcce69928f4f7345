/*
 * Drives the real main activity under Robolectric through its start, floating button menu, gallery
 * tiles, storage loading panel and navigation drawer. Before each test, mountStorage reports
 * storage as mounted. open then builds and resumes the activity and settles the main looper, so
 * that background loading can post its results. screen keeps the controller so that a test can
 * replay lifecycle steps. Assertions read the activity's and presenter's fields directly and check
 * the intents recorded by the activity's shadow; no other screen is actually launched.
 */
package com.evdenor.ixlanor.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdenor.ixlanor.R;
import com.evdenor.ixlanor.activity.photocrop.PhotoCropActivity;
import com.evdenor.ixlanor.activity.phototaking.PhotoTakingActivity;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import java.time.Duration;

import androidx.drawerlayout.widget.DrawerLayout;

import app.media.ConfigPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 1-5 through the real main screen: start, FAB menu, gallery tiles, loading panel, drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * Set by open from screen; null until open runs.
     */
    private IxlaNorActivity activity;
    /**
     * Kept so that a test can replay lifecycle steps after the first start, as the tile test does
     * when coming back from the view screen.
     */
    private ActivityController<IxlaNorActivity> screen;

    @Before
    public void mountStorage() {
        // Runs before each test; loadingPanelRefreshRechecksLicenceAndReloads overrides it with
        // MEDIA_REMOVED before opening.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void open() throws InterruptedException {
        // setup runs create, start, postCreate, resume and visible, so the views are laid out
        // before settle runs.
        screen = Robolectric.buildActivity(IxlaNorActivity.class).setup();
        activity = screen.get();
        settle();
    }

    private static void settle() throws InterruptedException {
        // 60 rounds of a 20 ms real sleep and 100 ms of looper time give about 1.2 s of wall time
        // for background threads and 6 s of simulated time for posted and delayed tasks. Both are
        // needed, because idling the looper does not wait for work on other threads.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void startShowsToolbarDrawerAndGalleryOfSamples() throws InterruptedException {
        // A saved remote config that turns the main screen's native ad on.
        new ConfigPreferences(RuntimeEnvironment.getApplication()).putString("{\"entries\":[{\"countryCode\":null,"
                + "\"adConfig\":{\"banners\":[],\"interstitials\":[],\"native\":[{\"id\":\"native_main_adv\",\"detail\":\"s\"}]}}]}");
        // The config is written to preferences before open, so it is already saved when the
        // activity starts.
        open();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.drawerLayout);
        // The two samples fill a two-column grid, each with its thumbnail; loading has ended.
        assertEquals(2, activity.gallery.getChildCount());
        assertEquals(2, activity.gallery.controller.loadedImages.size());
        // Each tile is half the gallery's width, as in a two-column grid; integer division means a
        // 721 px gallery expects 360 px tiles.
        assertEquals(activity.gallery.getWidth() / 2, activity.gallery.getChildAt(0).getWidth());
        assertEquals(View.GONE, activity.loadingContainer.getVisibility());
        assertEquals(View.GONE, activity.loadingImageView.getVisibility());
        // The empty-gallery hint lies under the tiles.
        assertTrue(activity.errorText.getBottom() <= activity.gallery.getChildAt(0).getBottom());
        // The consent check ran once loading reached it, then the native ad loaded into its place.
        assertTrue(((main.MainPresenter) activity.presenter).consentCallbackDone);
        // The native ad is expected as secondaryLayout's first child, holding exactly one child
        // view.
        ViewGroup nativeAd = (ViewGroup) activity.secondaryLayout.getChildAt(0);
        assertEquals(1, nativeAd.getChildCount());
    }

    @Test
    public void fabMenuOpensCropAndCameraScreensAndLocksForTwoSeconds() throws InterruptedException {
        open();
        // The gallery and camera buttons are only shown after the main button is clicked.
        activity.mainFab.performClick();
        assertEquals(View.VISIBLE, activity.galleryFab.getVisibility());
        activity.galleryFab.performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        // The main button is disabled right after the crop screen is started; the 2000 ms idle
        // below runs the delayed work that enables it again, and a shorter idle would leave it
        // disabled.
        assertFalse(activity.mainFab.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.mainFab.isEnabled());

        // Without the camera permission it is asked for; once granted the camera screen opens.
        activity.mainFab.performClick();
        activity.cameraFab.performClick();
        // The camera permission is not granted in the test environment, so the click requests it.
        // The request shows up both as the last requested permission and as a started
        // REQUEST_PERMISSIONS activity.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The test delivers the permission result itself; 0 is PackageManager.PERMISSION_GRANTED.
        // Granting on the application first makes later permission checks agree with this result.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTakingActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void sampleTileOpensViewScreenWithItsExtrasAgainAfterComingBack() throws InterruptedException {
        open();
        activity.gallery.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
        // The extras are read with 0 and false defaults, so a missing extra fails the assertion;
        // the second tile carries photo_id 2 and the first one 1.
        assertEquals(1, view.getIntExtra("type", 0));
        assertEquals(2, view.getIntExtra("photo_id", 0));
        assertTrue(view.getBooleanExtra("is_sample_id", false));

        // Back from the view screen, another tile opens.
        screen.pause().stop().restart().start().resume();
        settle();
        activity.gallery.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("photo_id", 0));
    }

    @Test
    public void loadingPanelRefreshRechecksLicenceAndReloads() throws InterruptedException {
        // Overrides the mounted state from mountStorage, so that the start stops at the loading
        // panel.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open();
        // Without storage loading stops at the panel.
        assertEquals(View.VISIBLE, activity.loadingContainer.getVisibility());
        activity.findViewById(R.id.select_folder_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The information dialog shows its whole text.
        activity.findViewById(R.id.select_photos_btn).performClick();
        // Idled so that the dialog shown by the click is created and laid out before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.main_info_dialog_button).getParent()).getChildAt(0);
        // The text's laid-out height fits within the view's height, so none of it is cut off.
        assertTrue(info.getLayout().getHeight() <= info.getHeight());
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_help).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // A first Refresh while storage is still missing leaves the panel; one after mounting loads.
        activity.findViewById(R.id.refresh_button).performClick();
        settle();
        // The panel is still visible, because storage is still removed at this refresh.
        assertEquals(View.VISIBLE, activity.loadingContainer.getVisibility());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.refresh_button).performClick();
        settle();
        // The licence server stand-in refused the recheck; the reload then finished loading.
        assertEquals("licence refused", ShadowLog.getLogsForTag("LicenseChecker").get(0).msg);
        assertFalse(((main.MainPresenter) activity.presenter).licenseManager.licensed);
        assertEquals(View.GONE, activity.loadingContainer.getVisibility());
        assertTrue(((main.MainPresenter) activity.presenter).loadingFinished);

        // The close button on the panel finishes the activity.
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensFromHomeAndBackClosesIt() throws InterruptedException {
        open();
        View drawer = activity.findViewById(R.id.nav_view);
        // Simulates the toolbar's home button; the 300 ms of looper time lets the drawer finish
        // opening before its state is checked.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(DrawerLayout.n(drawer));
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        // With the drawer open, back closes it instead of finishing the activity, as the
        // isFinishing check confirms.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(DrawerLayout.n(drawer));
        assertFalse(activity.isFinishing());
    }
}
