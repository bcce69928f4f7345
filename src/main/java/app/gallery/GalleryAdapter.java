/*
 * Fills a RecyclerView with gallery thumbnails and GIFs, loading them one at a time through a
 * queue of background tasks. onBindViewHolder releases what the holder showed, detaches or drops
 * its old task and appends a new LoadImageTask. Only the task at the head of loadTasks runs, and
 * its onPostExecute removes it and starts the next one. The adapter is cast to GalleryController
 * for the static GIF path map and view-type ids, the file helpers and the presenter. When the
 * queue drains, the presenter reports the activity fully drawn, guarded by a static flag.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Lz;

import app.photo.presenter.BackgroundTask;

import gallery.BitmapGalleryViewHolder;
import gallery.GalleryController;
import gallery.GifGalleryViewHolder;

import main.MainPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class GalleryAdapter<TViewHolder extends PhotoViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CameraSizeStrategy {
    /**
     * Item ids as Integers; getItemId unboxes them, and that id is what LoadImageTask looks up.
     */
    public ArrayList items;
    /**
     * FIFO of load tasks whose head is the one running; onPostExecute throws if a finished task is
     * not the head.
     */
    public LinkedList<LoadImageTask> loadTasks;
    /**
     * Decoded non-GIF images now shown in holders, removed again when their holder is rebound.
     */
    public ArrayList loadedImages;
    public PhotoViewHolder selectedHolder;
    public boolean autoPlayGifs;

    @SuppressLint({"StaticFieldLeak"})
    public final class LoadImageTask extends BackgroundTask {
        public final int position;
        public TViewHolder holder;

        public LoadImageTask(TViewHolder tviewholder, int i) {
            this.holder = tviewholder;
            this.position = i;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            GalleryController controller = (GalleryController) GalleryAdapter.this;
            HashMap gifPaths = GalleryController.gifPaths;
            int id = this.position;
            // Ids found in gifPaths load GIF bytes from the promo file; all others load a bitmap
            // thumbnail. A missing file or empty data returns null, and the holder then shows the
            // placeholder.
            if (gifPaths.containsKey(id)) {
                String path = (String) gifPaths.get(id);
                File file = controller.promoManager.getFile(path);
                if (file != null) {
                    File parentFile = file.getParentFile();
                    String name = file.getName();
                    byte[] data = controller.fileManager.readFromFolder(parentFile, name);
                    if (data != null && data.length > 0) {
                        return new GifImage(data);
                    }
                }
            } else {
                Lz lz = controller.galleryManager.loadThumbnail(id);
                if (lz != null) {
                    return new BitmapImage((Bitmap) lz.w, lz.v);
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object obj) {
            GalleryImage galleryImage = (GalleryImage) obj;
            GalleryAdapter<TViewHolder> adapter = GalleryAdapter.this;
            LinkedList<LoadImageTask> tasks = adapter.loadTasks;
            // Only the head is ever started, which keeps one load running at a time; a finished
            // task that is not the head breaks that rule and fails loudly.
            if (tasks.peek() != this) {
                throw new RuntimeException("Executed photo loading task has to be first in the queue.");
            }
            PhotoViewHolder viewHolder = this.holder;
            if (viewHolder != null) {
                if (galleryImage != null) {
                    viewHolder.showImage(galleryImage);
                    GalleryAdapter controller = (GalleryController) adapter;
                    if (!(galleryImage instanceof GifImage)) {
                        // GIFs are not added to loadedImages; their recycle does nothing.
                        controller.loadedImages.add(galleryImage);
                    }
                } else {
                    viewHolder.showPlaceholder();
                }
            } else if (galleryImage != null) {
                galleryImage.recycle();
            }
            // Each task starts its successor, so the queue drains one task after another.
            tasks.poll();
            BackgroundTask nextTask = tasks.peek();
            if (nextTask != null) {
                nextTask.executeOnPool(new Void[0]);
                return;
            }
            // All queued images are loaded: report the first full draw once.
            MainPresenter presenter = (MainPresenter) ((GalleryController) adapter).ixlaNorController;
            // The flag is static, so later drains, even in other adapters, skip the report.
            if (!MainPresenter.fullyDrawnReported) {
                MainPresenter.fullyDrawnReported = true;
                presenter.activity.reportFullyDrawn();
            }
        }
    }

    /**
     * Clears the selection and lets GIFs play.
     */
    public final void resetState() {
        this.selectedHolder = null;
        // With autoPlayGifs false, GIF holders created later are not marked to auto-play.
        this.autoPlayGifs = false;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return ((Integer) this.items.get(i)).intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder c2, int i) {
        LinkedList<LoadImageTask> linkedList = this.loadTasks;
        if (c2.A == 256) {
            return;
        }
        TViewHolder tviewholder = (TViewHolder) c2;
        GalleryImage galleryImage = tviewholder.image;
        LoadImageTask imageTask = tviewholder.loadTask;
        // The old image and task are read first because clearImage wipes both references.
        tviewholder.clearImage();
        if (galleryImage != null) {
            // Frees the previous bitmap before a new load starts, so a reused holder never keeps
            // two images alive.
            galleryImage.recycle();
            this.loadedImages.remove(galleryImage);
        }
        if (imageTask != null) {
            // A running or finished old task keeps its queue place but loses its holder, so its
            // result is recycled. A still-pending one is simply removed.
            if (imageTask.holder != null) {
                imageTask.holder = null;
            }
            if (imageTask.getStatus() == AsyncTask.Status.PENDING) {
                this.loadTasks.remove(imageTask);
            }
        }
        LoadImageTask newImageTask = new LoadImageTask(tviewholder, (int) getItemId(i));
        tviewholder.showLoading(newImageTask);
        // The new task starts at once only if the queue is empty. Because the check comes before
        // add, the new task is then the head. Otherwise it waits for the task ahead of it to
        // finish.
        if (linkedList.isEmpty()) {
            newImageTask.executeOnPool(new Void[0]);
        }
        linkedList.add(newImageTask);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        int layoutId;
        // Scans the view-type values in sparseIds. A match inflates the layout used for GIF
        // holders. With no match, only viewType 1 is accepted and gets the other layout; any other
        // type throws.
        int index = 0;
        while (true) {
            SparseArray<Integer> sparseIds = GalleryController.sparseIds;
            if (index >= sparseIds.size()) {
                if (i != 1) {
                    throw new IllegalArgumentException("ViewType '" + i + "' is not supported by the gallery.");
                }
                layoutId = 2131427381;
                break;
            }
            if (i == sparseIds.get(sparseIds.keyAt(index)).intValue()) {
                layoutId = 2131427461;
                break;
            }
            index++;
        }
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        GalleryController controller = (GalleryController) this;
        // The second scan repeats the match to pick the holder class. The new GIF holder replaces
        // selectedItem, and the previous selection's GIF view is reset if it had an image.
        for (int position = 0; position < GalleryController.sparseIds.size(); position++) {
            SparseArray<Integer> sparseIds2 = GalleryController.sparseIds;
            if (i == sparseIds2.get(sparseIds2.keyAt(position)).intValue()) {
                GifGalleryViewHolder previous = controller.selectedItem;
                if (previous != null) {
                    if (previous.image != null) {
                        previous.gifView.reset();
                    }
                }
                GifGalleryViewHolder gifHolder = new GifGalleryViewHolder(view, controller, controller.gridGalleryView, controller.promoManager);
                controller.selectedItem = gifHolder;
                if (controller.autoPlayGifs) {
                    // With autoPlayGifs on, the new holder is marked to auto-play.
                    gifHolder.autoPlay = true;
                    if (gifHolder.image != null) {
                        gifHolder.gifView.reset();
                    }
                }

                return controller.selectedItem;
            }
        }

        if (i != 1) {
            throw new IllegalArgumentException("ViewType '" + i + "' is not supported by the gallery.");
        }
        // No GIF type matched, so viewType 1 gets a bitmap holder that also receives the analytics
        // tracker.
        return new BitmapGalleryViewHolder(view, controller, controller.analyticsTracker);
    }
}
