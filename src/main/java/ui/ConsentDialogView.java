package ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Content of the loading panel's consent dialog: how the app uses data for ads and analytics.
 */
public final class ConsentDialogView extends LinearLayout {
    public ConsentDialogView(Context context) {
        super(context);
        // Children stack top to bottom.
        setOrientation(VERTICAL);
    }
}
