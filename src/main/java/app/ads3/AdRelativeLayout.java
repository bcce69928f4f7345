/*
 * A deprecated RelativeLayout that adds nothing beyond the plain Context constructor.
 */
package app.ads3;

import android.content.Context;
import android.widget.RelativeLayout;

@Deprecated
public final class AdRelativeLayout extends RelativeLayout {
    public AdRelativeLayout(Context context) {
        super(context);
    }
}
