/*
 * A deprecated FrameLayout whose media-content and scale-type setters accept values but do nothing
 * with them.
 */
package app.ads3;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import results.ResultListener;

@Deprecated
public final class MediaView extends FrameLayout {
	public MediaView(Context context) {
		super(context);
	}

	public void setMediaContent(ResultListener mgiNativeAd) {
	}

	public void setImageScaleType(ImageView.ScaleType scaleType) {
	}
}
