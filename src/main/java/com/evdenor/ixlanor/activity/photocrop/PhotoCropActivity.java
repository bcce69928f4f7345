/*
 * Activity hosting the crop screen. onCreate pulls the crop dependencies from the application
 * component into CropComponents, builds CropPresenter from them and any saved state, then wires
 * the GL scene view to it. Afterwards the activity forwards picker results, projection changes and
 * lifecycle events to the presenter. It saves presenter.state under crop_state and cancels the
 * presenter's tasks when destroyed.
 */
package com.evdenor.ixlanor.activity.photocrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.di.AppComponent;
import app.di.ComponentFactory;
import app.photocrop.CropComponents;
import app.photocrop.CropPresenter;
import app.photocrop.UiThreadRunner;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;
import com.evdenor.ixlanor.R;

import compat.Lifecycle;

import host.ActivityHost;

import render.scene.PointerEvent;

/**
 * Crop screen: picks an image, shows it with a crop frame and saves the cropped part for the edit
 * screen.
 */
public class PhotoCropActivity extends Lifecycle implements UiThreadRunner, ActivityHost,
        SceneGLSurfaceView.ProjectionParametersChangeListener {

    /**
     * Assigned in onCreate from the layout; onCreate throws if the layout lacks it.
     */
    public SceneGLSurfaceView sceneView;
    public CropComponents components;
    public CropPresenter presenter;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final SceneGLSurfaceView getRenderView() {
        return sceneView;
    }

    @Override
    public final ViewGroup getMainLayout() {
        return (RelativeLayout)findViewById(R.id.activity_photo_crop_main);
    }

    /**
     * The crop screen shows no native ads.
     */
    @Override
    public final ViewGroup getAdContainer() {
        return null;
    }

    /**
     * The presenter is built before the layout, and its scene is handed to the scene view once
     * initialize built it. The saved presenter state tells whether the picker was open.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the application implements ComponentFactory.
        final AppComponent app = ((ComponentFactory)this.getApplication()).build();
        components = new CropComponents(
                app.dbProvider.get(),
                app.filterCatalog.get(),
                app.notificationHelper.get(),
                app.shortcutRegistry.get(),
                app.adStorage.get(),
                app.promoManager.get(),
                app.editorSession.get(),
                app.apiProvider.get(),
                app.licenseChecker.get(),
                app.wallpaperSetter.get(),
                app.adRequester.get()
        );
        // Falls back to 0 on a fresh start or when the key is absent. Otherwise it is the value
        // onSaveInstanceState stored from presenter.state.
        final int initialState = savedInstanceState != null ? savedInstanceState.getInt("crop_state", 0) : 0;
        presenter = new CropPresenter(initialState, this,
                components.photoStore,
                components.viewRouter,
                components.sceneBuilder,
                components.orientationFactory,
                components.permissionChecker,
                components.touchHandler,
                components.photoGalleryManager,
                components.dataProvider,
                components.alertManager,
                components.photoProcessor,
                components.toastPresenter
        );

        // setContentView must come before the lookup; without it findViewById yields null and
        // onCreate throws below.
        setContentView(R.layout.activity_photo_crop);
        sceneView = (SceneGLSurfaceView)findViewById(R.id.activity_photo_crop_scene_view);
        if (sceneView == null) {
            throw new RuntimeException("Unable to create PhotoCropActivity - scene OpenGL view is not available.");
        }

        // The presenter must already exist, and the scene view must be found, before these calls.
        // The listener is registered before attachSurface.
        presenter.initialize();
        presenter.readTextureLimit(sceneView);
        sceneView.setProjectionParametersChangeListener(this);
        presenter.attachSurface();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reading state while holding stateLock orders the read with code that takes the same
        // lock.
        synchronized (presenter.stateLock) {
            outState.putInt("crop_state", presenter.state);
        }
    }

    /**
     * The picked image goes to the presenter, which loads it at the next layout; a cancelled
     * picker ends the screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; other results stop after the super call.
        if (requestCode != 100) return;
        final Uri uri = data != null ? data.getData() : null;
        // A cancelled result, or one without a Uri (such as null data), finishes the screen
        // because there is nothing to crop.
        if (resultCode != RESULT_OK || uri == null) {
            finish();
            return;
        }
        // The Uri is stored under uriLock before transitionTo(2), so it is in place when the
        // presenter enters that state. requestRender then asks the scene view for a new frame.
        synchronized (presenter.uriLock) {
            presenter.pendingUri = uri;
        }
        presenter.transitionTo(2);
        sceneView.requestRender();
    }

    @Override
    public final void onProjectionChanged(PointerEvent params, boolean sizeChanged) {
        presenter.onParametersChanged(params, sizeChanged);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The presenter follows onStart/onStop, while the GL view follows onResume/onPause.
        presenter.onResume();
    }

    @Override
    public final void onResume() {
        super.onResume();
        sceneView.onResume();
    }

    @Override
    public final void onPause() {
        presenter.onPause();
        sceneView.onPause();
        super.onPause();
    }

    @Override
    public final void onStop() {
        presenter.onStop();
        super.onStop();
    }

    /**
     * Running tasks are cancelled, so that they do not touch the finished screen.
     */
    @Override
    public final void onDestroy() {
        // photoLoadTask is used without a null check, so it must exist by now; saveTask may be
        // null.
        presenter.cancelled = true;
        presenter.photoLoadTask.cancel(false);
        if (presenter.saveTask != null) {
            presenter.saveTask.cancel(false);
        }
        super.onDestroy();
    }
}
