package com.evdenor.corelibrary.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryImage;

import dialogs.DialogManager;

import gallery.GalleryController;

import java.util.ArrayList;

import ui.dialog.DialogDismissListener;
import ui.dialog.DialogLifecycle;
import ui.dialog.DialogWrapper;

/**
 * The main screen's gallery grid. The activity sets it up once (configProvider, layoutManager,
 * controller); it keeps the dialogs its cells open and the paused state of their GIFs.
 */
public class GridGalleryView extends RecyclerView implements DialogManager, DialogDismissListener {
    /** The gallery's dependencies (a gallery.GalleryPresenterFactory); set once. */
    public Object configProvider;
    public GridLayoutManager layoutManager;
    public GalleryController controller;
    /** True once the items were loaded. */
    public boolean populated;
    /** Position to scroll to when the items are loaded again; -1 for the last item. */
    public int scrollPosition = -1;
    public boolean paused;
    /** Dialogs opened from the cells (promo dialogs), dismissed with the screen. */
    public final ArrayList<DialogLifecycle> dialogs = new ArrayList<>();

    public GridGalleryView(Context context) {
        super(context);
    }

    public GridGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands the controller's span sizes to the grid and lays the items out again.
     */
    public void refresh() {
        final GalleryController controller = this.controller;
        if (controller != null && layoutManager != null) {
            // The lookup reads the local controller captured here, so it stays tied to that
            // controller if the field is replaced later.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return controller.getSpanSize(position);
                }
            });
        }
        // The layout is requested even when there is no controller or layout manager.
        requestLayout();
    }

    /**
     * Frees the loaded cell images and drops the loads that did not start, so the next load starts
     * afresh.
     */
    public void clearItems() {
        GalleryController controller = this.controller;
        if (controller == null) {
            return;
        }
        // Images are recycled before the list is cleared. A recycled image must not be drawn
        // again.
        for (int i = 0; i < controller.loadedImages.size(); i++) {
            ((GalleryImage) controller.loadedImages.get(i)).recycle();
        }
        controller.loadedImages.clear();
        // The head task may be running; it takes itself off the queue when it ends.
        while (controller.loadTasks.size() > 1) {
            controller.loadTasks.removeLast();
        }
        // Cleared so the next load fills the grid again.
        populated = false;
    }

    /**
     * Pauses the GIF cells until the screen resumes.
     */
    public void pause() {
        paused = true;
        if (controller != null) {
            controller.autoPlayGifs = true;
            if (controller.selectedItem != null) {
                controller.selectedItem.autoPlay = true;
                controller.selectedItem.gifView.d();
            }
        }
        // Open dialogs are told of the pause as well.
        for (int i = 0; i < dialogs.size(); i++) {
            dialogs.get(i).onPause();
        }
    }

    @Override
    public void onDialogDismissed(DialogWrapper dialog) {
        // A dialog that is not in the list is ignored.
        dialogs.remove(dialog);
        // The cell that opened the dialog may be picked again.
        if (controller != null && controller.selectedHolder != null) {
            controller.selectedHolder.itemView.setSelected(false);
            controller.selectedHolder = null;
        }
    }
}
