// Stand-in for AppCompat's WindowDecorActionBar: the action bar that the window decor supplies
// when the theme asks for one.
package compat;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ToolbarDecorFlag extends AppBar {

    /**
     * Every call goes to this framework ActionBar, whereas AppCompat's WindowDecorActionBar drives
     * the window's decor toolbar itself.
     */
    public final ActionBar bar;

    public ToolbarDecorFlag(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }

    @Override
    public void setHomeActionContentDescription(int resId) {
        bar.setHomeActionContentDescription(resId);
    }

    @Override
    public Context getThemedContext() {
        return bar.getThemedContext();
    }
}
