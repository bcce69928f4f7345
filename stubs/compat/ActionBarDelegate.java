// Stand-in for AppCompat's AppCompatDelegate: holds the activity's action bar (window decor or
// Toolbar), hands menu items from the bar to the activity, and shows the drawer toggle's
// indicator on the bar's home button.
package compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

public final class ActionBarDelegate {

    /** Passes the bar's menu items to the activity and asks the bar before a panel is prepared. */
    public final class WindowCallback {
        public ToolbarDecorWindow.MenuCallback actionBarCallback;

        public boolean onMenuItemSelected(MenuItem item) {
            return ((Activity) host).onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }

        public boolean onPreparePanel(int featureId) {
            return actionBarCallback == null || actionBarCallback.onPreparePanel(featureId);
        }
    }

    public final Object host;
    public final WindowCallback windowCallback = new WindowCallback();
    public AppBar actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;

    private boolean subDecorInstalled;
    private Drawable indicator;

    public ActionBarDelegate(Activity activity) {
        host = activity;
        title = activity.getTitle();
    }

    /** Installs the window decor; a theme with a window action bar gives the decor's bar. */
    public void ensureSubDecor() {
        if (subDecorInstalled) {
            return;
        }
        subDecorInstalled = true;
        android.app.ActionBar decorBar = ((Activity) host).getActionBar();
        if (decorBar != null && actionBar == null) {
            actionBar = new ToolbarDecorFlag(decorBar);
        }
    }

    public void invalidateOptionsMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }

    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            menuInflater = new MenuInflater(actionBar != null ? actionBar.getThemedContext() : (Context) host);
        }
        return menuInflater;
    }

    /** Shows the indicator on the home button, described by the string resId. */
    public void setIndicator(Drawable indicator, int resId) {
        this.indicator = indicator;
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
            actionBar.setHomeActionContentDescription(resId);
        }
    }

    /** Describes the home button with the string resId. */
    public void e(int resId) {
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(resId);
        }
    }

    /** Shows the indicator again after a configuration change (a theme one is read anew). */
    public void updateIndicator() {
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
        }
    }

    public void onDestroy() {
        if (actionBar != null) {
            actionBar.onDestroy();
        }
    }
}
