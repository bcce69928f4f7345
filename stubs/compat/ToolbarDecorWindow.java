// Stand-in for AppCompat's ToolbarActionBar: the action bar shown by a Toolbar of the layout. Its
// navigation button reports the home item (android.R.id.home) to the activity.
package compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDecorWindow extends AppBar {

    /** Whether the window may prepare a panel of the given feature. */
    public interface MenuCallback {
        boolean onPreparePanel(int featureId);
    }

    public final Toolbar toolbar;

    /** The options menu belongs to the toolbar, so the window opens no options panel of its own. */
    public final MenuCallback menuCallback = featureId -> featureId != Window.FEATURE_OPTIONS_PANEL;

    private final MenuItem homeItem;
    private boolean homeAsUp;
    private Drawable indicator;

    public ToolbarDecorWindow(Toolbar toolbar, CharSequence title, ActionBarDelegate.WindowCallback windowCallback) {
        this.toolbar = toolbar;
        toolbar.setTitle(title);
        homeItem = new PopupMenu(toolbar.getContext(), toolbar).getMenu().add(0, android.R.id.home, 0, title);
        toolbar.setNavigationOnClickListener(v -> windowCallback.onMenuItemSelected(homeItem));
        indicator = themeUpIndicator();
    }

    private Drawable themeUpIndicator() {
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        homeAsUp = showHomeAsUp;
        toolbar.setNavigationIcon(homeAsUp ? indicator : null);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        // A toolbar's navigation button is clickable whenever it shows.
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        this.indicator = indicator != null ? indicator : themeUpIndicator();
        if (homeAsUp) {
            toolbar.setNavigationIcon(this.indicator);
        }
    }

    @Override
    public void setHomeActionContentDescription(int resId) {
        toolbar.setNavigationContentDescription(resId != 0 ? toolbar.getContext().getText(resId) : null);
    }

    @Override
    public Context getThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public void onDestroy() {
        toolbar.setNavigationOnClickListener(null);
    }
}
