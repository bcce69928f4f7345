/*
 * Promo dialog body that shows two title texts and a spinner until one image source arrives. It
 * then replaces the spinner with a resource image, a decoded bitmap or GIF bytes, scaled to the
 * window. The state field records which source won: each show method acts only while state is 0,
 * so the first arrival wins and later ones are ignored. dismiss releases the bitmap or GIF view
 * once, and the show methods check dismissed so results arriving later are not displayed.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenor.ixlanor.R;
import com.felipecsl.gifimageview.library.GifImageView;

import app.device.DeviceInfo;
import app.media.ResourceProvider;

import checks.Preconditions;

import app.photo.presenter.ScreenSize;

import ui.dialog.Dismissible;
import ui.dialog.RotatingAnimations;

@SuppressLint("ViewConstructor")
public final class PromoDialogView extends RelativeLayout implements Dismissible {
    /**
     * Set only on the bitmap path so dismiss can recycle it, and cleared to null there.
     */
    public Bitmap currentBitmap;
    public boolean dismissed;
    /**
     * left and top hold the title resource ids passed to dataProvider.getTitle, and right holds
     * the drawable shown by showResourceImage.
     */
    public final Bounds dialogSpec;
    public final DeviceInfo deviceInfo;
    public final ResourceProvider dataProvider;
    public boolean gifLoaded;
    public final GifImageView gifView;
    public final ImageView imageView;
    public final ViewGroup imageContainer;
    public final ViewGroup loadingView;
    public final ImageView spinnerIcon;
    // 0 = loading, 1 = resource image, 2 = bitmap, 3 = gif
    public int state = 0;

    /**
     * Requires non-null bounds, device info and data provider. It inflates the layout into this
     * view, fills both titles and starts the spinner, which keeps rotating until a show method
     * calls hideSpinner.
     */
    public PromoDialogView(Context context, Bounds bounds, DeviceInfo deviceInfo, ResourceProvider dataProvider) {
        super(context);
        Preconditions.checkParameterNotNull(bounds, "dialogSpec");
        Preconditions.checkParameterNotNull(deviceInfo, "deviceInfoProvider");
        Preconditions.checkParameterNotNull(dataProvider, "dataProvider");

        this.deviceInfo = deviceInfo;
        this.dataProvider = dataProvider;
        this.dialogSpec = bounds;

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_promo_dialog, this);

        ((TextView) findViewById(R.id.textLeft))
                .setText(dataProvider.getTitle(bounds.left));

        ((TextView) findViewById(R.id.textRight))
                .setText(dataProvider.getTitle(bounds.top));

        this.spinnerIcon = findViewById(R.id.spinnerIcon);
        this.spinnerIcon.setImageResource(R.drawable.dialog_loading);
        this.spinnerIcon.startAnimation(RotatingAnimations.createSpinnerAnimation());

        this.loadingView = findViewById(R.id.layoutLoadingContainer);
        this.imageContainer = findViewById(R.id.layoutImageContainer);
        this.imageView = findViewById(R.id.promoIconImage);
        this.gifView = findViewById(R.id.promoIconGif);
    }

    public final void showBitmap(Bitmap bitmap, Activity activity) {
        Preconditions.checkParameterNotNull(activity, "activity");
        if (this.state == 0) {
            if (!this.dismissed) {
                hideSpinner();
                this.imageContainer.setVisibility(VISIBLE);
                this.currentBitmap = bitmap;
                this.gifView.setVisibility(GONE);
                this.imageView.setImageBitmap(bitmap);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Zero-sized bitmaps skip scaling, which would otherwise divide by zero in
                // scaleToFit.
                if (bitmapHeight > 0 && bitmapWidth > 0) {
                    scaleToFit(bitmapWidth, bitmapHeight, this.imageView, activity);
                }
            } else {
                // A bitmap arriving after dismissal will never be shown, so it is recycled here.
                // State still moves to 2 so no other source takes over.
                bitmap.recycle();
            }
            this.state = 2;
        }
    }

    public final void showGif(byte[] bytes, Activity activity) {
        Preconditions.checkParameterNotNull(activity, "activity");
        if (this.state == 0 && !this.dismissed) {
            hideSpinner();
            this.imageContainer.setVisibility(VISIBLE);
            this.gifView.setBytes(bytes);
            int gifWidth = this.gifView.getGifWidth();
            int gifHeight = this.gifView.getGifHeight();
            if (gifHeight > 0 && gifWidth > 0) {
                scaleToFit(gifWidth, gifHeight, this.gifView, activity);
            }
            if (!this.gifLoaded) {
                this.gifView.b();
            }
            // Unlike the other two paths, this one hides the plain image view, since the GIF view
            // displays the content.
            this.imageView.setVisibility(GONE);
            this.state = 3;
        }
    }

    public final void showResourceImage(Activity activity) {
        Preconditions.checkParameterNotNull(activity, "activity");
        if (this.state == 0 && !this.dismissed) {
            hideSpinner();
            this.imageContainer.setVisibility(VISIBLE);
            this.gifView.setVisibility(GONE);
            this.imageView.setImageResource(this.dialogSpec.right);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the dimensions into options without allocating pixels.
            // A failed decode leaves non-positive sizes, which the check below skips.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(
                    getResources(),
                    this.dialogSpec.right,
                    options);
            int resourceWidth = options.outWidth;
            int resourceHeight = options.outHeight;
            if (resourceHeight > 0 && resourceWidth > 0) {
                scaleToFit(resourceWidth, resourceHeight, this.imageView, activity);
            }
            this.state = 1;
        }
    }

    public final void hideSpinner() {
        this.loadingView.setVisibility(GONE);
        // clearAnimation stops the rotation started in the constructor.
        this.spinnerIcon.clearAnimation();
        this.spinnerIcon.setVisibility(GONE);
    }

    @Override
    public final void dismiss() {
        // Each release runs at most once because dismissed is checked first. The image view is
        // cleared so it never draws the recycled bitmap.
        if (!this.dismissed && this.state == 2 && this.currentBitmap != null) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
            this.imageView.setImageBitmap(null);
            this.imageView.setImageDrawable(null);
        }
        if (!this.dismissed && this.state == 3) {
            this.gifView.d();
        }
        this.dismissed = true;
    }

    public final void scaleToFit(int width, int height, ImageView view, Activity activity) {
        // Fits the content, keeping its aspect ratio, inside min(1024, 75% of window width) by
        // min(1024, 31% of window height), scaling up as well as down. For a 1080x1920 window the
        // box is 810x595.2, so a 400x300 image gets scale min(2.025, 1.984) and becomes 793x595
        // after the casts truncate.
        ScreenSize screenSize = this.deviceInfo.getWindowBounds(activity);

        float maxBoundW = Math.min(1024f, screenSize.width * 0.75f);
        float maxBoundH = Math.min(1024f, screenSize.height * 0.31f);

        float scale = Math.min(maxBoundW / width, maxBoundH / height);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        view.setLayoutParams(params);
        view.requestLayout();
    }

    /**
     * PromoClickListener puts this number into its analytics event name.
     */
    public int getState() {
        return this.state;
    }
}
