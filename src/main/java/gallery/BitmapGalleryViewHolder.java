/*
 * Binds a gallery cell to a bitmap image and starts PhotoViewActivity when the cell is clicked.
 * Each state method (placeholder, loading, clear) lets the PhotoViewHolder base run first, then
 * empties this holder's bitmap view and hides its label. Only showImage fills the bitmap, and it
 * shows the label for sample images. Clicks go through the owning GalleryAdapter, whose
 * selectedHolder field lets only one holder be selected at a time.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import app.gallery.BitmapImage;
import app.gallery.GalleryAdapter;
import app.gallery.GalleryImage;
import app.gallery.PhotoViewHolder;

import checks.Preconditions;

import analytics.AnalyticsTracker;

/**
 * Represents view holder used to display bitmaps in the photo gallery.
 *
 */
public final class BitmapGalleryViewHolder extends PhotoViewHolder {

    /**
     * {@link AnalyticsTracker} used to track events from this adapter. Not null.
     */
    public final AnalyticsTracker analyticsTracker;

    /**
     * {@link ImageView} used to display bitmaps in the photo gallery. Not null.
     */
    public final ImageView imageView2;

    /**
     * A {@link TextView} which displays a label indicating images which were not downloaded but were instead added
     * to the gallery by the app. Not null.
     */
    public final TextView labelView;

    /**
     * The views must be found and assigned before clearImage runs at the end, because this class's
     * clearImage override uses imageView2 and labelView. The tracker is null-checked through
     * Preconditions before it is stored.
     */
    public BitmapGalleryViewHolder(final View itemView, final GalleryController galleryAdapter,
                                   final AnalyticsTracker analyticsTracker) {
        super(itemView, galleryAdapter);
        this.imageView2 = (ImageView) itemView.findViewById(2131230948);
        Preconditions.checkNotNull(analyticsTracker, "analyticsTracker");
        this.analyticsTracker = analyticsTracker;
        this.labelView = (TextView) itemView.findViewById(2131230950);
        this.clearImage();
    }

    @Override
    public final int getImageViewId() {
        return 2131230949;
    }

    @Override
    public final void showPlaceholder() {
        super.showPlaceholder();
        this.imageView2.setImageBitmap(null);
        this.labelView.setVisibility(View.GONE);
    }

    @Override
    public final void showImage(final GalleryImage galleryImage) {
        // Null and non-bitmap images are rejected before the base class sees them, so the cast to
        // BitmapImage below cannot fail.
        if (galleryImage == null) {
            throw new IllegalArgumentException("galleryImage cannot be null.");
        }

        if (!(galleryImage instanceof BitmapImage)) {
            throw new IllegalArgumentException("galleryImage has to be bitmap.");
        }

        super.showImage(galleryImage);
        BitmapImage bitmapImage = (BitmapImage) galleryImage;
        this.imageView2.setImageBitmap(bitmapImage.bitmap);
        // Sample images carry the label.
        if (bitmapImage.sample) {
            this.labelView.setVisibility(View.VISIBLE);
        } else {
            this.labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLoading(final GalleryAdapter.LoadImageTask task) {
        super.showLoading(task);
        this.imageView2.setImageBitmap(null);
        this.labelView.setVisibility(View.GONE);
    }

    @Override
    public final void clearImage() {
        super.clearImage();
        this.imageView2.setImageBitmap(null);
        this.labelView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(final View view) {
        GalleryAdapter adapter = (GalleryAdapter) this.clickController;
        if (adapter.items.size() > 0 && adapter.selectedHolder == null) {
            long photoId = this.photoId;
            // An id of -1 means the holder has no photo, so nothing is launched.
            if (photoId != -1L) {
                Context context = this.context;
                Intent intent = new Intent(context, PhotoViewActivity.class);
                // Sample images are tracked under a name built from the id; for example, photo id
                // 42 gives nav_sample_42. The intent is also flagged with is_sample_id.
                if (this.image != null && ((BitmapImage) this.image).sample) {
                    analyticsTracker.trackEvent("nav_sample_" + photoId);
                    intent.putExtra("is_sample_id", true);
                }
                intent.putExtra("type", 1);
                // The long id is narrowed to an int for the extra, so the id must fit in the int
                // range.
                intent.putExtra("photo_id", (int) photoId);
                context.startActivity(intent);
                this.itemView.setSelected(true);
                adapter.selectedHolder = this;
            }
        }
    }
}
