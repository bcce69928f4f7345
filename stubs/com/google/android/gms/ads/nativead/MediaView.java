// Stand-in for the Mobile Ads SDK's media view: an empty frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import results.ResultListener;

public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub, unlike the SDK's media view, which shows the content.
     */
    public void setMediaContent(ResultListener content) {
    }
}
