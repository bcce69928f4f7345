// Stand-in for AppCompat's ActionBar: the bar at the top of an activity, either a Toolbar of its
// layout (ToolbarDecorWindow) or the window decor's own (ToolbarDecorFlag).
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class AppBar {

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setHomeButtonEnabled(boolean enabled);

    /** Shows the indicator on the home button; null means the theme's up indicator. */
    public abstract void setHomeAsUpIndicator(Drawable indicator);

    /** Describes the home button; 0 clears the description. */
    public abstract void setHomeActionContentDescription(int resId);

    public abstract Context getThemedContext();

    /** Called when the bar is replaced or its activity is destroyed. */
    public void onDestroy() {
    }
}
