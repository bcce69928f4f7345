/*
 * Builds a banner ad view: it inflates a layout into itself, pads the inner container at the top
 * or bottom, and sizes the ad view to fill the width or to its own pixel size. It colors both the
 * container and the ad with one resolved background color. The listener is kept in a replaceable
 * field so that older listeners can be told apart.
 */
package ads3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evdenor.ixlanor.R;

import compat.ContextSupport;

import mobileads.AdDimensions;
import mobileads.AdEventListener;
import mobileads.BannerView;

@SuppressLint("ViewConstructor")
public final class AdBannerView extends RelativeLayout {

    public final BannerView adView;
    public BannerAdListener adListener;
    public final int backgroundColor;

    public AdBannerView(Context context, AdDimensions size, boolean isBottom,
            boolean isFullWidth, String adUnit, int backgroundColorId, int heightId) {
        super(context);

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.banner, this);
        setFocusable(false);

        RelativeLayout container = findViewById(R.id.container);
        // getDimension returns a float and the cast truncates, so a 48.7 px dimension pads by 48
        // px.
        int height = (int) getContext().getResources().getDimension(heightId);
        if (isBottom) {
            container.setPadding(0, 0, 0, height);
        } else {
            container.setPadding(0, height, 0, 0);
        }

        int layoutWidth;
        int adWidth;
        if (isFullWidth) {
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values: full width stretches
            // both the ad and the container, otherwise the ad gets its pixel width and the
            // container wraps it.
            adWidth = -1;
            layoutWidth = -1;
        } else {
            adWidth = size.widthInPixels(getContext());
            layoutWidth = -2;
        }
        container.getLayoutParams().width = layoutWidth;

        adView = new BannerView(getContext());
        adView.setAdSize(size);
        adView.setAdUnitId(adUnit);
        adListener = new BannerAdListener();
        adView.setAdListener(adListener);

        LayoutParams adParams = new LayoutParams(adWidth, size.heightInPixels(getContext()));
        adView.setLayoutParams(adParams);

        backgroundColor = ContextSupport.ColorAccess.getColor(getContext(), backgroundColorId);
        container.setBackgroundColor(backgroundColor);

        // This must come after backgroundColor is assigned; before that, the final field still
        // reads 0.
        setBackground(adView);

        container.addView(adView);
        requestLayout();
    }

    private void setBackground(BannerView adView) {
        adView.setBackgroundColor(backgroundColor);
    }

    public final class BannerAdListener extends AdEventListener {

        @Override
        public final void onAdEvent() {
            // Callbacks of a listener that is no longer registered are ignored.
            if (adListener != this) {
                return;
            }
        }
    }
}
