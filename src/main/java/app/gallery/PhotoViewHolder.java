/*
 * Base RecyclerView holder for one gallery cell that tracks the image it shows and the task
 * loading it. GalleryAdapter moves it through showLoading while a task runs, then showImage or
 * showPlaceholder when the task finishes, and clearImage before rebinding. Each of these state
 * changes resets loadTask, so a holder refers to at most one task at a time.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ui.dialog.RotatingAnimations;

public abstract class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CameraSizeStrategy clickController;
    public final Context context;
    public GalleryImage image;
    public final ImageView imageView;
    public GalleryAdapter.LoadImageTask loadTask;

    public PhotoViewHolder(View view, CameraSizeStrategy cameraSizeStrategy) {
        super(view);
        if (cameraSizeStrategy == null) {
            throw new IllegalArgumentException("clickController cannot be null.");
        }
        this.clickController = cameraSizeStrategy;
        // getImageViewId is called from this constructor, so a subclass must answer it without its
        // own fields, which are not yet set at this point.
        this.imageView = (ImageView) view.findViewById(getImageViewId());
        view.setOnClickListener(this);
        this.context = view.getContext();
    }

    /**
     * Forgets both task and image, so the adapter has nothing to recycle for this holder when it
     * is rebound.
     */
    public void showPlaceholder() {
        this.imageView.setImageResource(2131165448);
        this.imageView.clearAnimation();
        this.imageView.setVisibility(View.VISIBLE);
        this.loadTask = null;
        this.image = null;
    }

    public void showImage(GalleryImage galleryImage) {
        if (galleryImage != null) {
            this.imageView.clearAnimation();
            // Only records the image and hides the ImageView; this method does not draw
            // galleryImage.
            this.imageView.setVisibility(View.GONE);
            this.loadTask = null;
            this.image = galleryImage;
            return;
        }
        throw new IllegalArgumentException("galleryImage cannot be null.");
    }

    public void showLoading(GalleryAdapter.LoadImageTask loadImageTask) {
        this.imageView.setImageResource(2131165383);
        this.imageView.startAnimation(RotatingAnimations.createSpinnerAnimation());
        this.imageView.setVisibility(View.VISIBLE);
        // Storing the task lets onBindViewHolder detach or dequeue it if the holder is rebound
        // first.
        this.loadTask = loadImageTask;
        this.image = null;
    }

    public void clearImage() {
        this.imageView.clearAnimation();
        this.imageView.setVisibility(View.GONE);
        this.loadTask = null;
        this.image = null;
    }

    public abstract int getImageViewId();
}
