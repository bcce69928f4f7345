/*
 * Runs the app's main screen: a photo gallery grid, a floating-button menu for adding images from
 * the gallery or the camera, a navigation drawer, and a loading panel with an error text. onCreate
 * builds every dependency from the application component, creates a MainPresenter that gets this
 * activity as its screen, wires views to the listeners below, configures the GridGalleryView, and
 * then attaches itself to the PhotoLoader and starts its background tasks. Listeners hand work to
 * the presenter, which calls back into this activity through methods such as refreshGallery,
 * getDialog and restartLoading. A pending permission request is tracked in presenter.retryCount
 * and matched in onRequestPermissionsResult. Most lifecycle callbacks check launchedFromLauncher
 * first, because a duplicate instance finishes in onCreate before any field is set.
 */
package com.evdenor.ixlanor.activity.main;

import main.MainScreen;
import main.DependencyHolder;
import main.NavigationListener;
import main.PhotoEditController;
import main.DrawerToggleListener;
import main.MainPresenter;

import app.di.AppComponent;
import app.di.ComponentFactory;
import app.di.PromoConfig;

import checks.Preconditions;
import configuration.ConfigStore;

import app.ads2.AdManager;
import logging.Logger;
import analytics.AnalyticsTracker;
import config.AdConfigSource;
import playservices.PlayServicesInfoReporter;
import app.photo.control.SessionCallbacks;
import app.activity.SessionHolder;

import gallery.GalleryComponentFactory;
import gallery.GalleryController;
import gallery.GalleryPresenterFactory;
import gallery.GifGalleryViewHolder;

import app.gallery.GalleryAdapter;

import app.ixlanor.image.PhotoGalleryManager;

import app.device.DeviceInfo;
import app.device.NetworkStatus;

import app.media.ResourceProvider;
import app.media.PreferenceStore;
import app.media.FileOperations;

import license.LicenseManager;
import ui.DialogView;
import ui.ConsentDialogView;

import ui.dialog.DialogWrapper;
import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;
import ui.dialog.DialogLifecycle;

import androidx.core.content.ContextCompat;
import core.PermissionHelper;

import host.ActivityHost;
import app.photo.presenter.PhotoLoader;
import app.photo.presenter.ScreenSize;

import compat.Lifecycle;
import compat.ActionBarDelegate;
import compat.ToolbarDecorWindow;
import compat.ToolbarDecorFlag;
import compat.AppBar;
import compat.DrawerToggle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.Y2_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.evdenor.corelibrary.gallery.GridGalleryView;
import com.evdenor.ixlanor.R;
import com.evdenor.ixlanor.activity.photocrop.PhotoCropActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Activity displaying IxlaNor UI.
 */
public class IxlaNorActivity extends Lifecycle implements MainScreen, ActivityHost
{
    /**
     * True while the FAB menu is expanded. The expanding branch of fabClickListener sets it and
     * collapseFabMenu clears it. A main FAB click collapses the menu when it is set, and gallery
     * FAB clicks are ignored while it is false.
     */
    public boolean galleryFabOpen;

    /**
     * Camera FAB clicks have an effect only while this is true. It is set and cleared together
     * with galleryFabOpen.
     */
    public boolean cameraFabOpen;

    /**
     * Built in onCreate from the component's providers, then read back field by field to construct
     * the presenter.
     */
    public DependencyHolder dependencies;

    /**
     * Assigned from the component's adRequester provider. onStart and onStop only null-check it
     * through getClass.
     */
    public AnalyticsTracker settings;

    /**
     * Drives the loading panel. onCreate attaches this activity to it and starts its tasks;
     * restartLoading, finishConsent and dismissLoading later call into it.
     */
    public PhotoLoader photoLoader;

    /**
     * Passed to the loader's ReadyCheckTask at the end of onCreate. When it is null the loader is
     * marked checksDone instead.
     */
    public PhotoGalleryManager photoSource;

    /**
     * Creates the GalleryPresenterFactory that becomes the gallery view's configProvider.
     */
    public GalleryComponentFactory galleryConfigProvider;

    public FileOperations permissionChecker;

    /**
     * Its config's cameraPreviewEnabled decides whether the main FAB opens the two-option menu or
     * goes straight to the crop screen. onCreate asks it to refresh that config.
     */
    public AdConfigSource billingManager;

    /**
     * Declared as the interface type, but onCreate always assigns a MainPresenter, and every use
     * in this class casts to it.
     */
    public PhotoEditController presenter;

    public ImageView loadingImageView;

    public LinearLayout galleryContainer;

    /**
     * Shown by showLoading and hidden by dismissLoading. Its height is compared with the FAB
     * menu's height in layoutChangeListener.
     */
    public ViewGroup loadingContainer;

    public LinearLayout fabMenuContainer;

    public Button selectFolderButton;

    public Button selectPhotosButton;

    public Button closeButton;

    public Button helpButton;

    /**
     * Hidden in onCreate and shown only by dismissLoading, when loading is abandoned.
     */
    public TextView errorText;

    public GridGalleryView gallery;

    public NavigationView navigationView;

    public DrawerLayout drawerLayout;

    /**
     * Registered as the drawer's listener. onPostCreate and onConfigurationChanged resync it, and
     * onOptionsItemSelected uses its drawer layout for the home button.
     */
    public DrawerToggleListener drawerToggle;

    public FloatingActionButton mainFab;

    public FloatingActionButton galleryFab;

    public FloatingActionButton cameraFab;

    /**
     * getScreenSize measures this view, so its size is only available after layout.
     */
    public RelativeLayout mainLayout;

    /**
     * Returned by getAdContainer, so ads are placed in this layout.
     */
    public RelativeLayout secondaryLayout;

    /**
     * Bound to the main looper, so the FAB re-enable runnable and anything passed to postDelayed
     * run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted 2000 ms after disableFabsTemporarily runs, to turn all three FABs back on.
     */
    public final Runnable reenableFabsRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            IxlaNorActivity activity = IxlaNorActivity.this;
            activity.mainFab.setEnabled(true);
            activity.cameraFab.setEnabled(true);
            activity.galleryFab.setEnabled(true);
        }
    };

    /**
     * Attached to the refresh button on the error screen.
     */
    public final View.OnClickListener refreshClickListener = new View.OnClickListener()
    {
        // Belongs to this one listener instance, so the license recheck happens at most once per
        // activity instance.
        private boolean clicked;

        @Override
        public void onClick(View v)
        {
            final MainPresenter presenter = (MainPresenter) IxlaNorActivity.this.presenter;
            if (!clicked) {
                clicked = true;
                presenter.licenseManager.recheck();
            }
            // A license recheck happens on the first click only. Loading restarts whenever the
            // presenter allows a reload.
            if (presenter.canReload()) {
                presenter.activity.restartLoading();
            }
        }
    };

    /**
     * Shared by the select-folder, select-photos, close and help buttons. It dispatches on the
     * identity of the clicked view, and each branch returns so only one action runs.
     */
    public final View.OnClickListener actionClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            final IxlaNorActivity activity = IxlaNorActivity.this;
            if (view == activity.selectFolderButton) {
                MainPresenter presenter = (MainPresenter) activity.presenter;
                // The dialog is added to presenter.dialogListeners before it is shown, so
                // onDestroy can dismiss it if the activity goes away while it is open.
                DialogWrapper dialog = presenter.activity.getConsentDialog();
                presenter.dialogListeners.add(dialog);
                dialog.show(presenter);
                return;
            }

            if (view == activity.selectPhotosButton) {
                MainPresenter presenter = (MainPresenter) activity.presenter;
                // Same registration as the folder branch, but with the plain dialog built by
                // getDialog instead of the consent dialog.
                DialogWrapper dialog = presenter.activity.getDialog();
                presenter.dialogListeners.add(dialog);
                dialog.show(presenter);
                return;
            }

            if (view == activity.closeButton) {
                ((MainPresenter) activity.presenter).close(false);
                return;
            }

            if (view == activity.helpButton) {
                MainPresenter presenter = (MainPresenter) activity.presenter;
                // The help URL is a string resource read through the presenter's dataProvider and
                // opened with ACTION_VIEW by whatever app handles it.
                String url = presenter.dataProvider.getTitle(2131820707);
                try {
                    presenter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    presenter.logger.getClass();
                }
            }
        }
    };

    /**
     * Set only when onCreate finishes a duplicate launcher instance. In that case none of the view
     * or presenter fields are assigned, so callbacks that touch them check this flag first.
     */
    public boolean launchedFromLauncher = false;

    /**
     * Set at the start of onDestroy, before the presenter and gallery are torn down.
     */
    public boolean destroyed = false;

    public final boolean fabsEnabled = true;

    /**
     * Shared by the main, gallery and camera FABs. Each action that opens another screen or asks
     * for a permission first disables all FABs for a while.
     */
    public final View.OnClickListener fabClickListener = new View.OnClickListener()
    {
        // Each call posts one more re-enable runnable without removing any earlier one, so a
        // runnable that is still pending re-enables the buttons at its own time.
        public final void disableFabsTemporarily()
        {
            IxlaNorActivity activity = IxlaNorActivity.this;
            activity.mainFab.setEnabled(false);
            activity.galleryFab.setEnabled(false);
            activity.cameraFab.setEnabled(false);
            activity.handler.postDelayed(activity.reenableFabsRunnable, 2000L); // only allow next FAB click after 2 seconds.
        }

        @Override
        public void onClick(View view)
        {
            IxlaNorActivity activity = IxlaNorActivity.this;
            // The main FAB has three outcomes. If the menu is open it collapses it; if camera
            // preview is enabled it expands the menu; otherwise it behaves like the gallery FAB
            // and opens the crop screen directly.
            if (view == activity.mainFab) { // main FAB - open/close menu.
                if (!activity.fabsEnabled) {
                    return;
                }

                if (activity.galleryFabOpen) {
                    // Close FAB menu.
                    IxlaNorActivity.collapseFabMenu(activity);
                    return;
                }

                if (activity.billingManager.getConfig().cameraPreviewEnabled) {
                    // Show FAB menu options.
                    activity.galleryFab.m(null, true);
                    activity.galleryFabOpen = true;

                    activity.cameraFab.m(null, true);
                    activity.cameraFabOpen = true;

                    activity.mainFab.setImageResource(2131165322);
                    return;
                }

                disableFabsTemporarily();
                MainPresenter presenter = (MainPresenter) activity.presenter;
                AnalyticsTracker consent = presenter.analyticsTracker;
                // A non-zero retryCount means a permission request is still pending, since the
                // camera branch sets it and onRequestPermissionsResult clears it. A launch in that
                // state is logged as an error and dropped.
                if (presenter.retryCount != 0) {
                    consent.logError("Load attempt unexpected");
                    return;
                }

                consent.logEvent("nav_add_new_gallery");
                IxlaNorActivity host = presenter.activity;
                host.getContext();
                final Intent intent = new Intent(host, PhotoCropActivity.class);
                host.startActivity(intent);
            } else if (view == activity.galleryFab) { // FAB add gallery image.
                // The gallery option only reacts while the menu is expanded.
                if (!activity.galleryFabOpen) {
                    return;
                }

                // Close FAB menu.
                IxlaNorActivity.collapseFabMenu(activity);
                disableFabsTemporarily();

                MainPresenter presenter = (MainPresenter) activity.presenter;
                AnalyticsTracker consent = presenter.analyticsTracker;
                if (presenter.retryCount != 0) {
                    consent.logError("Load attempt unexpected");
                    return;
                }

                consent.logEvent("nav_add_new_gallery");
                IxlaNorActivity host = presenter.activity;
                host.getContext();
                final Intent intent = new Intent(host, PhotoCropActivity.class);
                host.startActivity(intent);
            } else if (view == activity.cameraFab && activity.cameraFabOpen) { // FAB add camera image.
                // Close FAB menu.
                IxlaNorActivity.collapseFabMenu(activity);
                disableFabsTemporarily();

                MainPresenter presenter = (MainPresenter) activity.presenter;
                IxlaNorActivity host = presenter.activity;
                AnalyticsTracker consent = presenter.analyticsTracker;
                if (presenter.retryCount != 0) {
                    consent.logError("Load attempt unexpected");
                    return;
                }

                consent.logEvent("nav_add_new_camera");

                // checkSelfPermission returns 0, which is PERMISSION_GRANTED, when the camera
                // permission is already held.
                final boolean accessCameraAllowed =
                        ContextCompat.checkSelfPermission(host.getContext(), "android.permission.CAMERA") == 0;

                if (accessCameraAllowed) {
                    presenter.startPhotoTaking();
                } else {
                    // Records 2 as the pending request code. onRequestPermissionsResult acts only
                    // when the returned code equals this value; it then resets it to 0 and starts
                    // photo taking if CAMERA was granted.
                    presenter.retryCount = 2;
                    // This call sends the real permission request through PermissionHelper, which
                    // always uses request code 2.
                    host.onPermissionsResult(new String[]{"android.permission.CAMERA"}, 2);
                }
            }
        }
    };

    /**
     * Registered on both the loading container and the FAB menu container, so it runs when either
     * of them changes size.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener()
    {
        @Override
        public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom)
        {
            // Anchor the FAB menu to the top when it is taller than the loading panel.
            IxlaNorActivity activity = IxlaNorActivity.this;
            int loadingPanelHeight = activity.loadingContainer.getHeight();
            int fabContainerHeight = activity.fabMenuContainer.getHeight();

            // Either view may not be measured yet. A height of 0 leaves the gravity unchanged
            // until a later layout pass. For example, with a panel of 300 and a menu of 400 the
            // menu gets TOP; with a menu of 200 it gets BOTTOM.
            if (loadingPanelHeight <= 0 || fabContainerHeight <= 0) {
                return;
            }

            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.fabMenuContainer.getLayoutParams();
            layoutParams.gravity = (fabContainerHeight > loadingPanelHeight) ? Gravity.TOP : Gravity.BOTTOM;
            activity.fabMenuContainer.setLayoutParams(layoutParams);
        }
    };

    /**
     * Calls h on both option FABs, clears both open flags and restores the main FAB icon. It
     * undoes the expanding branch of fabClickListener, and all three FAB branches use it.
     */
    public static void collapseFabMenu(IxlaNorActivity activity)
    {
        activity.galleryFab.h(null, true);
        activity.galleryFabOpen = false;
        activity.cameraFab.h(null, true);
        activity.cameraFabOpen = false;
        activity.mainFab.setImageResource(2131165303);
    }

    /**
     * With reload false on a gallery that is already populated, only the current selection is
     * cleared. Otherwise the item list is rebuilt from the photo ids, a promo item may be
     * inserted, the adapter is rebound, and the saved scroll position is restored.
     */
    @Override
    public final void refreshGallery(boolean reload)
    {
        GridGalleryView gallery = this.gallery;
        // The gallery must have been set up in onCreate, which assigns configProvider, before it
        // can be refreshed.
        if (gallery.configProvider == null) {
            throw new IllegalStateException("Unable to perform the operation - GridGalleryView is not initialized.");
        }
        app.promo.PromoConfig extraItem = null;
        if (!reload && gallery.populated) {
            // Only clear the current selection.
            GalleryAdapter adapter = gallery.controller;
            RecyclerView.ViewHolder selected = adapter.selectedHolder;
            if (selected != null) {
                selected.v.setSelected(false);
                adapter.selectedHolder = null;
            }
            return;
        }
        gallery.clearItems();
        GalleryController controller = gallery.controller;
        controller.resetState();
        int position = gallery.scrollPosition;
        ArrayList items = controller.items;
        items.clear();
        // The ids are cached in controller.selectedIds. They are fetched from the gallery manager
        // on the first build or whenever reload is true; otherwise the cached set is reused.
        if (controller.selectedIds == null || reload) {
            controller.selectedIds = controller.galleryManager.listPhotoIds();
        }
        Set<Integer> types = controller.selectedIds;
        if (types != null) {
            items.addAll(types);
        }
        Set<Integer> currentTypes = controller.selectedIds;
        // The promo item is requested only when the id set is non-empty and is not exactly {1, 2}.
        // For example, {1} lacks 2 and qualifies, {1, 3} qualifies, {1, 2} does not, and any set
        // of three ids qualifies.
        if (currentTypes != null && currentTypes.size() != 0
                && (currentTypes.size() > 2 || !currentTypes.contains(1) || !currentTypes.contains(2))) {
            extraItem = controller.promoManager.getSecondaryCache();
        }
        if (extraItem != null) {
            // getClass on a missing mapping throws NullPointerException, so a promo id without a
            // view type stops the refresh here.
            Integer viewType = GalleryController.idByName.get(extraItem.id);
            viewType.getClass();
            // The promo goes just after the saved scroll position when that is a valid index.
            // Position 3 with 10 items inserts at index 4; position -1 or a position past the end
            // appends it.
            if (position >= 0 && position < items.size()) {
                items.add(position + 1, viewType);
            } else {
                items.add(viewType);
            }
        }
        gallery.setAdapter(gallery.controller);
        int scrollPosition = gallery.scrollPosition;
        // A saved position outside the list falls back to the last index, which is -1 when the
        // list is empty.
        if (scrollPosition >= 0 && scrollPosition < gallery.controller.items.size()) {
            gallery.layoutManager.r0(gallery.scrollPosition);
        } else {
            gallery.layoutManager.r0(gallery.controller.items.size() - 1);
        }
        // Marks the gallery as built, so the next non-reload call only clears the selection.
        gallery.populated = true;
    }

    @Override
    public final void hideProgress()
    {
        // Only clears the gallery's items. onStop and onDestroy reach it through the presenter's
        // activity.
        gallery.clearItems();
    }

    @Override
    public final void restartLoading()
    {
        // The refresh button's listener calls this when the presenter allows a reload.
        photoLoader.retry();
    }

    @Override
    public final DialogWrapper getDialog()
    {
        // Builds an alert dialog whose content is a DialogView inflated into itself and padded.
        // The view sits in a vertical LinearLayout inside a ScrollView, so long content can
        // scroll. The title and button text come from string resources, and the builder's fields
        // are set directly.
        final DialogView dialog = new DialogView(this);
        final LayoutInflater dialogInflater = (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogInflater.inflate(2131427468, dialog);
        dialog.button = (Button) dialog.findViewById(2131231254);
        // The dialog view handles clicks on its own inner button.
        dialog.button.setOnClickListener(dialog);

        int padding = (int) getResources().getDimension(2131099795);
        int topPadding = (int) getResources().getDimension(2131099796);
        dialog.setPadding(padding, topPadding, padding, topPadding);

        LinearLayout ll = new LinearLayout(this);
        ll.addView(dialog);
        ll.setOrientation(LinearLayout.VERTICAL);

        ScrollView sv = new ScrollView(this);
        sv.addView(ll);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertController.AlertParams params = builder.a;
        params.d = params.a.getText(2131820641);
        params.p = sv;
        params.getClass();
        params.f = params.a.getText(2131820674);
        params.g = null;

        // The returned wrapper is not shown here. Callers register it in presenter.dialogListeners and
        // then show it.
        final AlertDialog alertDialog = builder.b();
        // The wrapper gets null as its second argument.
        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public final void setFullscreen(final boolean full)
    {
        if (full) {
            // FLAG_FULLSCREEN is added or cleared on this activity's window, so the status bar
            // hides or shows with it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public final void finishConsent()
    {
        // The consent flow is over, so loading goes on with the ad request.
        photoLoader.scheduleAd();
    }

    @Override
    public final void showLoading()
    {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPermissionsResult(final String[] permission, final int code)
    {
        // The code argument is not passed on. The request always uses code 2, the same value the
        // camera branch stores in retryCount.
        PermissionHelper.requestPermissions(this, permission, 2);
    }

    @Override
    public final void postDelayed(final Runnable runnable, final int delay)
    {
        // Runs the runnable on the main-looper handler after delay milliseconds.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event)
    {
        // Trackball events are consumed and ignored.
        return true;
    }

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final RelativeLayout getMainLayout()
    {
        return mainLayout;
    }

    @Override
    public final void setDrawerLocked(final boolean visible)
    {
        // Shows or hides the remove-ads drawer item. onCreate calls it with false, so the item
        // starts hidden.
        navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(visible);
    }

    @Override
    public final void onBackPressed()
    {
        // A finished launcher duplicate has no drawer fields, so it skips the drawer check and
        // finishes directly.
        if (!launchedFromLauncher) {
            // Close drawer if open, otherwise finish.
            View drawer = drawerLayout.f(8388611);
            if (drawer != null ? DrawerLayout.n(drawer) : false) {
                drawerLayout.d();
                return;
            }
        }
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator and resync after a rotation or other configuration
        // change.
        if (!launchedFromLauncher) {
            DrawerToggle toggle = this.drawerToggle;
            toggle.host.updateIndicator();
            toggle.syncState();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Finish a duplicate instance started from the launcher.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String intentAction = intent.getAction();
                // This applies only to an instance that is not the task root and was started with
                // the MAIN action and the LAUNCHER category, such as a launcher tap while the task
                // already exists. It finishes and returns before any field is assigned, and the
                // flag tells later callbacks to skip the rest.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        intentAction != null &&
                        intentAction.equals(Intent.ACTION_MAIN)) {
                    finish();
                    launchedFromLauncher = true;
                    return;
                }
            }
        }

        // The Application must implement ComponentFactory. Each provider's get() supplies one
        // dependency, and the types on the left show what each provider yields.
        AppComponent app = ((ComponentFactory) getApplication()).build();
        ConfigStore appModule = app.configStore;

        AdManager adManager = app.filterCatalog.get();
        Logger logger = app.dbProvider.get();
        ResourceProvider resourceProvider = app.apiProvider.get();
        LicenseManager licenseManager = app.licenseManager.get();
        DeviceInfo deviceInfo = app.adStorage.get();
        PhotoGalleryManager photoGalleryManager = app.editorSession.get();
        DialogFactory dialogFactory = app.licenseChecker.get();
        ToastPresenter toastPresenter = app.promoManager.get();
        AnalyticsTracker analyticsTracker = app.adRequester.get();
        AdConfigSource configurationProvider = app.renderQueue.get();
        Preconditions preconditions = app.taskQueue;
        PreferenceStore preferenceStore1 = app.sessionProvider.get();
        // The getClass() calls here and below only force a NullPointerException if the value is
        // null.
        preconditions.getClass();
        SessionHolder sessionHolder = new SessionHolder();
        Y2_2 playServicesApi = new Y2_2(preferenceStore1, sessionHolder);
        PlayServicesInfoReporter playServicesInfoReporter = app.exportManager.get();
        appModule.getClass();
        // Bundles the services that are passed unchanged into the MainPresenter a few lines
        // further down.
        dependencies = new DependencyHolder(
                logger,
                adManager,
                resourceProvider,
                licenseManager,
                deviceInfo,
                photoGalleryManager,
                dialogFactory,
                toastPresenter,
                analyticsTracker,
                configurationProvider,
                playServicesApi,
                playServicesInfoReporter);

        settings = app.adRequester.get();

        PromoConfig promoConfig = app.promoConfig;
        PreferenceStore preferenceStore = app.sessionProvider.get();
        NetworkStatus networkStatus = app.sdkProvider.get();
        AdConfigSource configurationProvider2 = app.renderQueue.get();
        SessionCallbacks sessionCallbacks = app.analyticsTracker.get();
        promoConfig.getClass();
        photoLoader = new PhotoLoader(preferenceStore, networkStatus, configurationProvider2, sessionCallbacks);

        photoSource = app.editorSession.get();
        galleryConfigProvider = app.uiController.get();
        permissionChecker = app.networkProvider.get();
        billingManager = app.renderQueue.get();
        // The remote configuration and its assets load while the screen starts; the loader waits
        // longer for them when the network is up.
        billingManager.refreshConfig();

        DependencyHolder dependencies2 = dependencies;
        Logger logger2 = dependencies2.logger;
        AdManager adManager2 = dependencies2.adManager;
        ResourceProvider resourceProvider2 = dependencies2.dataProvider;
        LicenseManager licenseManager2 = dependencies2.licenseManager;
        DeviceInfo deviceInfo2 = dependencies2.deviceInfo;
        PhotoGalleryManager photoGalleryManager2 = dependencies2.photoGalleryManager;
        DialogFactory dialogFactory2 = dependencies2.alertManager;
        ToastPresenter toastPresenter2 = dependencies2.toastPresenter;
        AnalyticsTracker analyticsTracker2 = dependencies2.analyticsTracker;
        AdConfigSource configurationProvider3 = dependencies2.configurationProvider;
        Y2_2 playServicesApi2 = dependencies2.playServicesApi;
        PlayServicesInfoReporter playServicesInfoReporter2 = dependencies2.playServicesInfoReporter;
        // The presenter receives this activity as its screen. Listeners and lifecycle methods
        // later cast the field back to MainPresenter and reach the activity through
        // presenter.activity.
        presenter = new MainPresenter(this, logger2, adManager2, resourceProvider2, licenseManager2, deviceInfo2, photoGalleryManager2, dialogFactory2, toastPresenter2, analyticsTracker2, configurationProvider3, playServicesApi2, playServicesInfoReporter2);

        // Set view.
        setContentView(2131427360);

        // Setup FABs.
        mainFab = (FloatingActionButton) findViewById(R.id.main_fab);
        mainFab.setOnClickListener(fabClickListener);
        galleryFab = (FloatingActionButton) findViewById(R.id.gallery_fab);
        galleryFab.setOnClickListener(fabClickListener);
        cameraFab = (FloatingActionButton) findViewById(R.id.camera_fab);
        cameraFab.setOnClickListener(fabClickListener);

        // Setup toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Does by hand what setting a support action bar does. If the window decor already
        // supplies an action bar it throws; otherwise any old bar is destroyed and a
        // toolbar-backed bar takes its place, and the options menu is invalidated.
        ActionBarDelegate delegate = getDelegate();
        Object host = delegate.host;
        if (host instanceof Activity) {
            delegate.ensureSubDecor();
            AppBar actionBar = delegate.actionBar;
            if (actionBar instanceof ToolbarDecorFlag) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.menuInflater = null;
            if (actionBar != null) {
                actionBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                CharSequence title = host != null ? ((Activity) host).getTitle() : delegate.title;
                ToolbarDecorWindow toolbarBar = new ToolbarDecorWindow(toolbar, title, delegate.windowCallback);
                delegate.actionBar = toolbarBar;
                delegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            delegate.invalidateOptionsMenu();
        }
        // The home button must be enabled for onOptionsItemSelected to receive the hamburger
        // clicks that open and close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Setup main layout.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        setDrawerLocked(false);

        drawerToggle = new DrawerToggleListener(this, drawerLayout);
        // Registering the toggle lets it follow drawer open and close events.
        drawerLayout.a(drawerToggle);

        loadingImageView = (ImageView) findViewById(R.id.loading_img_view);

        mainLayout = (RelativeLayout) findViewById(R.id.photo_window_main_layout);
        secondaryLayout = (RelativeLayout) findViewById(R.id.photo_window_secondary_layout);
        galleryContainer = (LinearLayout) findViewById(R.id.gallery_container);
        galleryContainer.setVisibility(View.VISIBLE);
        loadingContainer = (ViewGroup) findViewById(R.id.loading_view_container);
        loadingContainer.setVisibility(View.GONE);
        // The same listener is registered on both containers, so a size change in either one
        // reruns the gravity check.
        loadingContainer.addOnLayoutChangeListener(layoutChangeListener);
        fabMenuContainer = (LinearLayout) findViewById(R.id.fab_menu_container);
        fabMenuContainer.addOnLayoutChangeListener(layoutChangeListener);

        selectFolderButton = (Button) findViewById(R.id.select_folder_btn);
        selectFolderButton.setOnClickListener(actionClickListener);
        selectPhotosButton = (Button) findViewById(R.id.select_photos_btn);
        selectPhotosButton.setOnClickListener(actionClickListener);
        closeButton = (Button) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(actionClickListener);
        helpButton = (Button) findViewById(R.id.btn_help);
        helpButton.setOnClickListener(actionClickListener);
        Button refreshButton = (Button) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(refreshClickListener);
        errorText = (TextView) findViewById(R.id.error_text);
        errorText.setVisibility(View.GONE);

        // Setup gallery.
        GridGalleryView galleryView = (GridGalleryView) findViewById(R.id.photo_gallery);
        gallery = galleryView;
        GalleryPresenterFactory presenterFactory = galleryConfigProvider.create(presenter);
        galleryView.getClass();
        if (galleryView.configProvider != null) {
            throw new IllegalStateException("unable to initialize GridGalleryView - configProvider already set.");
        }
        galleryView.configProvider = presenterFactory;
        Object defaultSpanLookup = GridLayoutManager.P;
        galleryView.getContext();
        GalleryPresenterFactory spanConfig = (GalleryPresenterFactory) galleryView.configProvider;
        spanConfig.getClass();
        DeviceInfo screenInfo = spanConfig.deviceInfoProvider;
        // Three columns on wide screens, two otherwise.
        int spanCount = screenInfo.getWindowBounds(this).width / screenInfo.getDensity() >= 500.0F ? 3 : 2;
        GridLayoutManager manager = new GridLayoutManager(spanCount);
        galleryView.layoutManager = manager;
        if (manager.i) {
            manager.i = false;
            manager.j = 0;
            RecyclerView recyclerView = manager.b;
            if (recyclerView != null) {
                recyclerView.x.m();
            }
        }
        LinearLayoutManager layoutManager = galleryView.layoutManager;
        layoutManager.C = 0;
        galleryView.setLayoutManager(layoutManager);
        galleryView.setHasFixedSize(true);
        GalleryPresenterFactory adapterConfig = (GalleryPresenterFactory) galleryView.configProvider;
        adapterConfig.getClass();
        Object viewTypeMap = GalleryController.idByName;
        // The controller is built from the factory's managers, with the gallery view as its host,
        // and serves as the gallery's adapter.
        GalleryController controller = new GalleryController(adapterConfig.photoGalleryManager, adapterConfig.ixlaNorController,
                adapterConfig.promoManager, adapterConfig.fileManager, galleryView, adapterConfig.analyticsTracker);
        galleryView.controller = controller;
        // When the gallery view is already paused, the controller and any selected GIF holder are
        // marked for autoplay. onResume clears both flags again.
        if (galleryView.paused) {
            controller.autoPlayGifs = true;
            GifGalleryViewHolder gifHolder = controller.selectedItem;
            if (gifHolder != null) {
                gifHolder.autoPlay = true;
                if (gifHolder.image != null) {
                    gifHolder.gifView.d();
                }
            }
        }
        galleryView.configProvider.getClass();
        // The item view cache is set to 0, and the loop below empties the recycled pool for each
        // view type listed in GalleryController.sparseIds.
        galleryView.setItemViewCacheSize(0);
        ((GalleryPresenterFactory) galleryView.configProvider).getClass();
        // Disable view recycling for every gallery view type.
        int typeIndex = 0;
        while (true) {
            SparseArray viewTypeIds = GalleryController.sparseIds;
            if (typeIndex >= viewTypeIds.size()) {
                break;
            }
            // Each entry of sparseIds holds a view type id, which selects that type's scrap data
            // in the pool.
            int viewType = (Integer) viewTypeIds.get(viewTypeIds.keyAt(typeIndex));
            RecyclerView.RecycledViewPool.ScrapData scrapData = galleryView.getRecycledViewPool().a(viewType);
            scrapData.b = 0;
            ArrayList<RecyclerView.ViewHolder> scrapHeap = scrapData.a;
            while (scrapHeap.size() > 0) {
                scrapHeap.remove(scrapHeap.size() - 1);
            }
            typeIndex++;
        }
        // Runs once on the gallery after its adapter and layout are wired.
        gallery.refresh();

        PhotoLoader loader = this.photoLoader;
        PhotoGalleryManager source = this.photoSource;
        ImageView imageView = this.loadingImageView;
        // The loader needs an image view to show the loading state in, so a missing view stops
        // initialization.
        if (imageView == null) {
            loader.getClass();
            throw new IllegalArgumentException("loadingImageView cannot be null.");
        }
        loader.adView = imageView;
        // Guarded by the loader's lock, a loader accepts only one activity. Running this
        // initialization twice on the same loader throws.
        synchronized (loader.lock) {
            if (loader.activity != null) {
                throw new IllegalStateException("Unable to execute initialization with listener already set.");
            }
            loader.activity = this;
        }
        // The loader's delay is set to 2500 ms before its tasks start.
        loader.delayMillis = 2500L;
        loader.getActivity().getClass();
        // The load and save test tasks always start. The ready check runs only when a gallery
        // source exists; without one the loader is told the checks are already done.
        loader.new InitTestLoadTask().execute(new Void[0]);
        loader.new InitTestSaveTask().execute(new Void[0]);
        if (source != null) {
            loader.new ReadyCheckTask(source).execute(new Void[0]);
        } else {
            loader.checksDone = true;
        }
        // Starts the Play services info task on a thread pool, using the presenter's reporter.
        new MainPresenter.ServicesInfoTask(((MainPresenter) presenter).playServicesInfoReporter).executeOnPool(new Void[0]);
    }

    @Override
    public final void onDestroy()
    {
        destroyed = true;
        if (!launchedFromLauncher) {
            MainPresenter presenter = (MainPresenter) this.presenter;
            IxlaNorActivity activity = presenter.activity;
            presenter.destroyed = true;
            // Iterates a copy of the list, so dismiss callbacks can change the original list
            // without breaking the loop.
            ArrayList dialogs = (ArrayList) presenter.dialogListeners.clone();
            int size = dialogs.size();
            for (int i = 0; i < size; i++) {
                ((DialogLifecycle) dialogs.get(i)).dismiss();
            }
            activity.hideProgress();
            presenter.adManager.initialize(activity);

            GridGalleryView gallery = this.gallery;
            // Gallery dialogs are dismissed from a copy for the same reason as the presenter's
            // dialogs above.
            ArrayList galleryDialogs = (ArrayList) gallery.dialogs.clone();
            int gallerySize = galleryDialogs.size();
            for (int i = 0; i < gallerySize; i++) {
                ((DialogLifecycle) galleryDialogs.get(i)).dismiss();
            }
            GifGalleryViewHolder gifHolder = gallery.controller.selectedItem;
            if (gifHolder != null && gifHolder.image != null) {
                gifHolder.gifView.d();
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // Set function for hamburger button, pass other items to parent.
        DrawerToggle toggle = this.drawerToggle;
        toggle.getClass();
        // The home item closes the drawer when it is open and lockMode is not 2. Otherwise it
        // opens the drawer unless lockMode is 1. Either way the item is consumed and true is
        // returned.
        if (item != null && item.getItemId() == android.R.id.home) {
            DrawerLayout layout = toggle.drawerLayout;
            int lockMode = layout.h(8388611);
            View drawer = layout.f(8388611);
            if ((drawer != null ? DrawerLayout.p(drawer) : false) && lockMode != 2) {
                layout.d();
            } else if (lockMode != 1) {
                View drawerToOpen = layout.f(8388611);
                if (drawerToOpen == null) {
                    // The home button needs a drawer view with this gravity in the layout; without
                    // one it throws.
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.k(8388611));
                }
                layout.q(drawerToOpen);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause()
    {
        if (!launchedFromLauncher) {
            MainPresenter presenter = (MainPresenter) this.presenter;
            // The presenter is marked paused and the ad manager is told to stop before the gallery
            // pauses.
            presenter.paused = true;
            presenter.adManager.onActivityStop(presenter.activity);
            GridGalleryView gallery = this.gallery;
            // Same guard as refreshGallery: the gallery must have been set up in onCreate.
            if (gallery.configProvider == null) {
                throw new IllegalStateException("Unable to perform the operation - GridGalleryView is not initialized.");
            }
            gallery.pause();
            this.gallery.refresh();
        }

        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        if (!launchedFromLauncher) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            drawerToggle.syncState();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Permission results must arrive on the main thread; any other thread throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Permission request result has to be received on main thread.");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        MainPresenter presenter = (MainPresenter) this.presenter;
        // Only a result whose code matches the pending retryCount is handled. Code 1 with storage
        // granted opens the crop screen; code 2 with camera granted and code 3 with storage
        // granted start photo taking. A grant result of 0 means granted.
        if (presenter.retryCount == requestCode) {
            presenter.retryCount = 0;
            if (requestCode == 1) {
                if (permissions.length == 1 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == 0) {
                    IxlaNorActivity activity = presenter.activity;
                    activity.getContext();
                    activity.startActivity(new Intent(activity, PhotoCropActivity.class));
                }
            } else if (requestCode == 2) {
                if (permissions.length == 1 && permissions[0].equals("android.permission.CAMERA") && grantResults[0] == 0) {
                    presenter.startPhotoTaking();
                }
            } else if (requestCode == 3) {
                if (permissions.length == 1 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == 0) {
                    presenter.startPhotoTaking();
                }
            } else if (requestCode == 4) {
                // Code 4 needs both permissions granted in either order. For example, [CAMERA,
                // WRITE_EXTERNAL_STORAGE] with results [0, 0] starts photo taking, while [0, -1]
                // does nothing.
                if (permissions.length == 2
                        && (permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == 0
                        && permissions[1].equals("android.permission.CAMERA") && grantResults[1] == 0
                        || permissions[0].equals("android.permission.CAMERA") && grantResults[0] == 0
                        && permissions[1].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[1] == 0)) {
                    presenter.startPhotoTaking();
                }
            }
            return;
        }
        // A result that does not match the pending code is logged as an error, and retryCount is
        // left as it was.
        presenter.analyticsTracker.logError("Permissions result unexpected");
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (!launchedFromLauncher) {
            MainPresenter presenter = (MainPresenter) this.presenter;
            AdManager adManager = presenter.adManager;
            IxlaNorActivity activity = presenter.activity;
            adManager.onActivityStart(activity);
            // When the presenter asks for a reload on resume, the gallery manager's pending flag
            // decides between a full rebuild and just clearing the selection.
            if (presenter.reloadOnResume) {
                activity.refreshGallery(presenter.photoGalleryManager.consumePendingFlag());
            }
            // A new RefreshTask starts on every resume, before the presenter is marked as no
            // longer paused.
            presenter.new RefreshTask().execute(new Void[0]);
            presenter.paused = false;

            GridGalleryView gallery = this.gallery;
            ArrayList<DialogLifecycle> dialogs = gallery.dialogs;
            int size = dialogs.size();
            for (int i = 0; i < size; i++) {
                // Resumes each gallery dialog in place, without the copy used on destroy.
                dialogs.get(i).onResume();
            }
            GalleryController controller = gallery.controller;
            GifGalleryViewHolder gifHolder = controller.selectedItem;
            if (gifHolder != null) {
                // Undoes the autoplay marking made while paused: the selected GIF holder and the
                // controller stop autoplaying, and the gallery is no longer paused.
                gifHolder.autoPlay = false;
                if (gifHolder.image != null) {
                    gifHolder.gifView.b();
                }
            }
            controller.autoPlayGifs = false;
            gallery.paused = false;
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        if (!launchedFromLauncher) {
            settings.getClass();
            MainPresenter presenter = (MainPresenter) this.presenter;
            ToastPresenter toastPresenter = presenter.toastPresenter;
            // Both storage toasts show on every start while the storage is not available.
            if (!presenter.deviceInfo.isExternalStorageAvailable()) {
                toastPresenter.showToast(2131820672, true);
                toastPresenter.showToast(2131820872, true);
            }
        }
    }

    @Override
    public final void onStop()
    {
        if (!launchedFromLauncher) {
            ((MainPresenter) presenter).activity.hideProgress();
            super.onStop();
            settings.getClass();
            return;
        }
        super.onStop();
    }

    @Override
    public final DialogWrapper getConsentDialog()
    {
        // Built the same way as getDialog, but with a ConsentDialogView, its own layout and title,
        // and no inner button wired here.
        final ConsentDialogView consent = new ConsentDialogView(this);
        final LayoutInflater dialogInflater = (LayoutInflater) consent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogInflater.inflate(2131427469, consent);

        int padding = (int) getResources().getDimension(2131099795);
        int topPadding = (int) getResources().getDimension(2131099796);
        consent.setPadding(padding, topPadding, padding, topPadding);

        LinearLayout ll = new LinearLayout(this);
        ll.addView(consent);
        ll.setOrientation(LinearLayout.VERTICAL);

        ScrollView sv = new ScrollView(this);
        sv.addView(ll);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertController.AlertParams params = builder.a;
        params.d = params.a.getText(2131820652);
        params.p = sv;
        params.getClass();
        params.f = params.a.getText(2131820674);
        params.g = null;

        final AlertDialog alertDialog = builder.b();
        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public final ScreenSize getScreenSize()
    {
        // The size is available only after the first layout pass. Calling this earlier throws
        // rather than returning zeros.
        if (mainLayout.isLaidOut()) {
            return new ScreenSize(mainLayout.getWidth(), mainLayout.getHeight());
        } else {
            throw new IllegalStateException("Unable to get main layout view size - layout not done");
        }
    }

    @Override
    public final void dismissLoading()
    {
        // Loading is abandoned: the panel is hidden, the error text with its refresh button is
        // shown, and the loader is cancelled. restartLoading can start it again.
        loadingContainer.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);

        photoLoader.cancel();
    }

    @Override
    public final RelativeLayout getAdContainer()
    {
        // Ads are placed in the secondary layout, not in the main layout that getScreenSize
        // measures.
        return secondaryLayout;
    }
}
