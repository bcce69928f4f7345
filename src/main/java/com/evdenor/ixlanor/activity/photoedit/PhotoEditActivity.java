/*
 * Runs the photo editing screen. In onCreate it builds a component bundle from the application's
 * dependency graph, creates the presenter from those components, inflates the layout and requires
 * the scene GL view. It then reads the photo id and sample flag from the launching intent and
 * picks the presenter's load task before initializing it. Resume and pause are forwarded to the
 * presenter. On destroy it marks the load cancelled, cancels the task, recycles any loaded bitmap
 * under the presenter's photo lock and releases the ad manager. The presenter field is typed by
 * its contract but is cast to PhotoEditPresenter at every use.
 */
package com.evdenor.ixlanor.activity.photoedit;

import photoedit.DefaultPhotoLoadTask;
import photoedit.PhotoEditComponents;
import photoedit.PhotoEditPresenter;
import photoedit.PhotoEditPresenterContract;
import photoedit.PhotoEditView;
import photoedit.PhotoLoadTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.di.AppComponent;
import app.di.ComponentFactory;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;
import app.photo.presenter.BackgroundTask;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;
import com.evdenor.ixlanor.R;

import compat.Lifecycle;

import analytics.AnalyticsTracker;
import host.ActivityHost;

import ui.dialog.TouchGestureManager;

/**
 * Screen for editing photos.
 */
public class PhotoEditActivity extends Lifecycle implements PhotoEditView {

    /**
     * Assigned in onCreate after the layout is inflated, so getSceneView returns null before then.
     */
    public SceneGLSurfaceView sceneView;
    public AnalyticsTracker analyticsTracker;
    public PhotoEditComponents components;
    public PhotoEditPresenterContract presenter;

    /**
     * Retrieves this activity's context.
     *
     * @return This activity's context.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Retrieves activity's view.
     *
     * @return View hosting UI components.
     */
    @Override
    public final RelativeLayout getMainLayout() {
        return (RelativeLayout)findViewById(R.id.activity_photo_edit_panel_host);
    }

    /**
     * This screen provides no ad container, so callers always receive null.
     */
    @Override
    public final RelativeLayout getAdContainer() {
        return null;
    }

    /**
     * Retrieves scene GL surface view.
     *
     * @return Scene OpenGL view.
     */
    @Override
    public final SceneGLSurfaceView getSceneView() {
        return sceneView;
    }

    /**
     * Returning true reports every trackball event as consumed, so none is handled further.
     */
    @Override
    public final boolean dispatchTrackballEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must implement ComponentFactory, or this cast throws
        // ClassCastException.
        final AppComponent app = ((ComponentFactory)this.getApplication()).build();

        components = new PhotoEditComponents(
                app.dbProvider.get(),
                app.filterCatalog.get(),
                app.languageSettings.get(),
                new TouchGestureManager(),
                app.shortcutRegistry.get().create(this),
                app.adStorage.get(),
                app.promoManager.get(),
                app.editorSession.get(),
                app.apiProvider.get(),
                app.licenseChecker.get(),
                app.ratingPrompt.get(),
                app.feedbackPrompt.get(),
                app.adRequester.get(),
                app.sessionProvider.get()
        );

        analyticsTracker = app.adRequester.get();

        // The presenter takes this activity as its view, so the components bundle must already be
        // built.
        presenter = new PhotoEditPresenter(
            this,
            components.logger,
            components.adManager,
            components.sceneBuilder,
            components.touchGestureManager,
            components.renderSettings,
            components.deviceInfo,
            components.toastPresenter,
            components.photoGalleryManager,
            components.dataProvider,
            components.alertManager,
            components.ixlaNorDefinitionProvider,
            components.windowedPhotoDescriptionProvider,
            components.analyticsTracker,
            components.applicationSharedPreferencesProvider
        );

        // The view lookups below depend on this layout being inflated first.
        setContentView(R.layout.activity_photo_edit);

        sceneView = (SceneGLSurfaceView)findViewById(R.id.activity_photo_edit_scene_view);
        // Fails fast, because the screen cannot render without the scene view.
        if (sceneView == null) {
            throw new RuntimeException("Unable to create PhotoEditActivity - " +
                    "scene OpenGL view is not available.");
        }

        // These defaults make a missing intent or missing extras behave as photo id 0 and not a
        // sample, which selects the default load task.
        int photoId = 0;
        boolean isSampleId = false;
        Intent intent = this.getIntent();
        if (intent != null) {
            photoId = intent.getIntExtra("photo_id", 0);
            isSampleId = intent.getBooleanExtra("is_sample_id", false);
        }

        // This cast relies on presenter having been created as a PhotoEditPresenter above.
        PhotoEditPresenter photoEditPresenter = (PhotoEditPresenter)presenter;
        photoEditPresenter.isSampleId = isSampleId;
        photoEditPresenter.networkMonitor = app.sdkProvider.get();
        photoEditPresenter.adManager.onPause((ActivityHost)photoEditPresenter.view);
        PhotoGalleryManager photoGalleryManager = photoEditPresenter.photoGalleryManager;
        photoEditPresenter.photoId = photoId;
        // Without a valid photo id the default photo is loaded.
        if (photoId <= 0) {
            photoEditPresenter.loadTask = new DefaultPhotoLoadTask(photoEditPresenter, photoGalleryManager);
        } else {
            // For example, a photo_id extra of 42 builds a PhotoLoadTask for id 42.
            photoEditPresenter.loadTask = new PhotoLoadTask(photoId, photoEditPresenter, photoGalleryManager);
        }
        // Runs after the sample flag, id and load task are set, so initialization sees all of
        // them.
        photoEditPresenter.initialize();
    }

    @Override
    public final void onResume() {
        super.onResume();

        ((PhotoEditPresenter)presenter).onResume();
    }

    /**
     * The presenter is stopped before super.onPause, the reverse of the order used in onResume.
     */
    @Override
    public final void onPause() {
        ((PhotoEditPresenter)presenter).onStop();

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        PhotoEditPresenter photoEditPresenter = (PhotoEditPresenter)presenter;
        // The cancelled flag is set before the task is cancelled, and cancel(false) is called only
        // when a task exists.
        photoEditPresenter.isLoadCancelled = true;
        BackgroundTask loadTask = photoEditPresenter.loadTask;
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        // Recycling frees the bitmap's pixel memory, so it must not be drawn afterwards; holding
        // photoLock keeps this step from interleaving with other code that synchronizes on that
        // lock.
        synchronized (photoEditPresenter.photoLock) {
            RotatedBitmap photoBitmap = photoEditPresenter.photoData;
            if (photoBitmap != null) {
                photoBitmap.bitmap.recycle();
            }
        }
        // The ad manager is released before super.onDestroy.
        photoEditPresenter.adManager.onDestroy((ActivityHost)photoEditPresenter.view);

        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
