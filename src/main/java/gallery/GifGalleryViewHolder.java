/*
 * Binds a gallery cell to a gif and, on click, opens a promo dialog built from that gif's bytes.
 * Unlike the bitmap holder, this holder is one-way: once an image is set, showing a placeholder, a
 * loading state, a cleared state or another image throws IllegalArgumentException. A click looks
 * up the holder's id in GalleryController.nameById, gets a dialog from PromoStorage, registers it
 * with the gallery view and marks this holder as the adapter's single selection.
 */
package gallery;

import android.view.View;

import com.felipecsl.gifimageview.library.GifImageView;
import com.evdenor.corelibrary.gallery.GridGalleryView;

import app.gallery.GalleryAdapter;
import app.gallery.GalleryImage;
import app.gallery.GifImage;
import app.gallery.PhotoViewHolder;
import app.promo.PromoStorage;

import dialogs.DialogManager;

import ui.dialog.DialogWrapper;

import java.util.HashMap;

/**
 * Represents view holder used to display gifs in the photo gallery.
 *
 */
public final class GifGalleryViewHolder extends PhotoViewHolder {

    /**
     * Stays false unless some other code sets it; while it is false, showImage calls gifView.b()
     * after setting the bytes.
     */
    public boolean autoPlay;

    /**
     * {@link GifImageView} used to display gifs in the photo gallery. Not null.
     */
    public final GifImageView gifView;

    /**
     * A {@link PromoStorage} used to manage promo displays.
     */
    public final PromoStorage promoManager;

    /**
     * A {@link DialogManager} used to manage dialogs.
     */
    public final DialogManager dialogManager;

    public GifGalleryViewHolder(final View itemView, final GalleryController host,
                                final DialogManager dialogManager,
                                final PromoStorage promoManager) {
        super(itemView, host);
        this.gifView = (GifImageView) itemView.findViewById(2131231123);
        if (dialogManager == null) {
            throw new IllegalArgumentException("dialogManager cannot be null");
        }

        if (promoManager == null) {
            throw new IllegalArgumentException("promoManager cannot be null");
        }

        this.dialogManager = dialogManager;
        this.promoManager = promoManager;
        // clearImage runs last, after the null checks and field assignments; it throws if an image
        // is already set.
        this.clearImage();
    }

    @Override
    public final int getImageViewId() {
        return 2131231124;
    }

    @Override
    public final void showPlaceholder() {
        if (this.image != null) {
            throw new IllegalArgumentException("Unable to switch to error state with gif gallery image already set.");
        }
        super.showPlaceholder();
    }

    @Override
    public final void showImage(final GalleryImage galleryImage) {
        if (galleryImage == null) {
            throw new IllegalArgumentException("galleryImage cannot be null.");
        }

        if (!(galleryImage instanceof GifImage)) {
            throw new IllegalArgumentException("galleryImage has to be gif.");
        }

        if (this.image != null) {
            throw new IllegalArgumentException("Unable to switch to loaded state with gif gallery image already set.");
        }

        super.showImage(galleryImage);
        // The bytes come from this.image as it stands after the base call, not from the argument;
        // if that image is null, setBytes receives null.
        byte[] gifData = this.image == null ? null : ((GifImage) this.image).gifData;
        this.gifView.setBytes(gifData);
        if (!this.autoPlay) {
            this.gifView.b();
        }
    }

    @Override
    public final void showLoading(final GalleryAdapter.LoadImageTask task) {
        if (this.image != null) {
            throw new IllegalArgumentException("Unable to switch back to loading state with gif gallery image already set.");
        }
        super.showLoading(task);
    }

    @Override
    public final void clearImage() {
        if (this.image != null) {
            throw new IllegalArgumentException("Unable to switch back to neutral state with gif gallery image already set.");
        }
        super.clearImage();
    }

    @Override
    public final void onClick(final View view) {
        GalleryAdapter adapter = (GalleryAdapter) this.clickController;
        if (adapter.items.size() > 0 && adapter.selectedHolder == null) {
            // The long id is narrowed to an int to key nameById; for example, -666 finds cc and
            // -665 finds jellify, while any other id does nothing.
            int galleryId = (int) this.photoId;
            HashMap<Integer, String> nameById = GalleryController.nameById;
            if (nameById.containsKey(galleryId)) {
                byte[] gifData = this.image == null ? null : ((GifImage) this.image).gifData;
                // Without gif bytes, no dialog is built and the holder is not selected.
                if (gifData != null) {
                    DialogWrapper dialog = this.promoManager.load(nameById.get(galleryId), this.context, gifData);
                    // the dialog manager is the gallery view itself
                    GridGalleryView galleryView = (GridGalleryView) this.dialogManager;
                    galleryView.dialogs.add(dialog);
                    dialog.addListener(galleryView);
                    this.itemView.setSelected(true);
                    // Setting selectedHolder blocks further clicks on holders of this adapter, the
                    // same as in the bitmap holder.
                    adapter.selectedHolder = this;
                }
            }
        }
    }
}
