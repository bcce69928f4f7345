/*
 * Inflates the GIF preview layout and switches between a spinning loading indicator, a placeholder
 * and the GIF itself. showGif() loads bytes into gifView, scales the view to fit the window and
 * reveals the GIF container. It falls back to the placeholder when the decoded size is not
 * positive. dismiss() marks the view finished, after which showGif() changes nothing and returns
 * false; paused holds back the call that follows loading.
 */
package app.photoview.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.evdenor.ixlanor.R;

import app.device.DeviceInfo;
import ui.dialog.Dismissible;
import ui.dialog.RotatingAnimations;
import app.photo.presenter.ScreenSize;

/**
 * Maintained and released by {@link app.photoview.controller.GifExportDialog}.
 * Creates a view that can show controls as well as GIF previews.
 */
@SuppressLint("ViewConstructor")
public final class GifPreviewView extends RelativeLayout implements Dismissible {
    public final DeviceInfo deviceInfo;
    public final ImageView spinner;
    public final ViewGroup warningContainer;
    public final ViewGroup gifContainer;
    public final ViewGroup placeholderContainer;
    public final GifImageView gifView;
    /**
     * Written by GifExportDialog.updateCounter() with the number of the next frame.
     */
    public final TextView counterText;
    /**
     * When true, showGif() loads and lays out the GIF but skips b().
     */
    public boolean paused;
    /**
     * Set by dismiss() and never cleared here, so the view is not reused after it.
     */
    public boolean dismissed;

    public GifPreviewView(Context context, DeviceInfo deviceInfo) {
        super(context);

        if (deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }
        this.deviceInfo = deviceInfo;

        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById() calls below resolve within it; the spinner starts rotating at once.
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_fly_gif_preview, this);

        spinner = (ImageView)findViewById(R.id.fly_gif_preview_spinner);
        spinner.startAnimation(RotatingAnimations.createSpinnerAnimation());
        warningContainer = (ViewGroup)findViewById(R.id.fly_gif_preview_warning_message_container);
        gifContainer = (ViewGroup)findViewById(R.id.fly_gif_preview_gif_container);
        placeholderContainer = (ViewGroup)findViewById(R.id.fly_gif_preview_placeholder_container);
        gifView = (GifImageView)findViewById(R.id.fly_gif_preview_gif_view);
        counterText = (TextView)findViewById(R.id.fly_gif_preview_counter_text);
    }

    @Override
    public void dismiss() {
        // d() is called at most once, and only while the GIF container is showing.
        if (!dismissed && gifContainer.getVisibility() == View.VISIBLE) {
            gifView.d();
        }

        dismissed = true;
    }

    /**
     * Stops and hides the spinner and leaves only the placeholder visible.
     */
    public void showPlaceholder() {
        spinner.clearAnimation();
        spinner.setVisibility(View.GONE);
        warningContainer.setVisibility(View.GONE);
        placeholderContainer.setVisibility(View.VISIBLE);
        gifContainer.setVisibility(View.GONE);
    }

    /**
     * Displays the specified GIF to the user.
     *
     * @param gifData can never be null nor empty.
     * @return true if a GIF was displayed successfully and false otherwise.
     */
    public boolean showGif(byte[] gifData) {
        if (gifData == null || gifData.length == 0) {
            throw new IllegalArgumentException("gifData cannot be null nor empty.");
        }

        if (!dismissed) {
            gifView.setBytes(gifData);
            final int gifDataWidth = gifView.getGifWidth();
            final int gifDataHeight = gifView.getGifHeight();
            // A non-positive decoded width or height is treated as failure, so the placeholder is
            // shown and false returned.
            if (gifDataHeight > 0 && gifDataWidth > 0) {
                final Activity activity = (Activity)getContext();

                final ScreenSize windowSize = deviceInfo.getWindowBounds(activity);
                // The size limit is 400 density-scaled pixels per side, further capped at three
                // quarters of the window width and a quarter of its height. The smaller of the two
                // ratios keeps the aspect. With density 2 on a 1080 by 1920 window the caps are
                // 800 and 480, and a 360 by 270 GIF gets scale 1.778, becoming about 640 by 480.
                final float maxSize = 400.0f * deviceInfo.getDensity();
                final float maxPropWidth = Math.min(maxSize, windowSize.width * 0.75f);
                final float maxPropHeight = Math.min(maxSize, windowSize.height * 0.25f);
                final float scale = Math.min(maxPropWidth / gifDataWidth, maxPropHeight / gifDataHeight);

                final float scaledHeight = gifDataHeight * scale;
                final float scaledWidth = gifDataWidth * scale;

                final ViewGroup.LayoutParams layoutParams = gifView.getLayoutParams();
                // Sizes are truncated to whole pixels, and small GIFs are scaled up just as large
                // ones are scaled down.
                layoutParams.width = (int)scaledWidth;
                layoutParams.height = (int)scaledHeight;
                gifView.setLayoutParams(layoutParams);
                gifView.requestLayout();
                // Unless the screen is paused, b() starts the loaded GIF before the preview
                // becomes visible.
                if (!paused) {
                    gifView.b();
                }

                spinner.clearAnimation();
                spinner.setVisibility(View.GONE);
                warningContainer.setVisibility(View.GONE);
                placeholderContainer.setVisibility(View.GONE);
                gifContainer.setVisibility(View.VISIBLE);
                return true;
            }

            showPlaceholder();
        }

        return false;
    }
}
