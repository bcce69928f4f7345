package com.evdenor.ixlanor.google;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.gms.c.a_2;
import com.google.android.gms.common.c;

/**
 * Simple wrapper for the Google +1 button component.
 *
 */
public class GooglePlusButton extends LinearLayout {
    /** Google +1 button widget. */
    private a_2 button;

    /**
     * Constructs a new GooglePlusButton object.
     * @param context Context to use for the button.
     */
    public GooglePlusButton(Context context) {
        super(context);
    }

    /**
     * Constructs a new GooglePlusButton object.
     * @param context Context to use for the button.
     * @param attrs Attributes of this view defined in an XML file.
     */
    public GooglePlusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the +1 button widget to this view. Button layout will be given by this LinearLayout. */
    public void addButton() {
        /* Check whether the +1 button has not been added yet and the Google Play services are present on the device (status 0).
           If the button has been added earlier, it is only necessary to call the configure(...) method again. */
        Context context = getContext();
        // The widget is created once only; later calls do nothing, and refreshing its content is
        // left to configure. Edit mode skips it so layout previews do not need Google Play
        // services.
        if (button == null && !isInEditMode() && context != null && c.a().a(context) == 0) {
            // add the +1 button to this view
            button = new a_2(context);
            // Wrap-content sizing lets this LinearLayout decide where the button sits.
            button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // size and annotation codes of the +1 button
            button.setSize(1);
            button.setAnnotation(0);
            addView(button);
        }
    }

    /**
     * Configures the +1 button widget (refreshes its content).
     * @param url URL of the content to share.
     * @param requestCode Request code that will be sent with the result.
     */
    public void configure(final String url, final int requestCode) {
        // configure the +1 button (if it has been added and if the Google Play services are available)
        if (button != null && c.a().a(getContext()) == 0) {
            button.a(url, requestCode);
        }
    }
}
