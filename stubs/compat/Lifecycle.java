// Stand-in for AppCompat's AppCompatActivity: an activity whose action bar can be a Toolbar of its
// layout, installed through its delegate (ActionBarDelegate).
package compat;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.activity.ComponentActivity;

public class Lifecycle extends ComponentActivity {

    private ActionBarDelegate delegate;

    public ActionBarDelegate getDelegate() {
        if (delegate == null) {
            delegate = new ActionBarDelegate(this);
        }
        return delegate;
    }

    /** The action bar: the Toolbar one once installed, else the window decor's, else null. */
    public AppBar getSupportActionBar() {
        ActionBarDelegate delegate = getDelegate();
        delegate.ensureSubDecor();
        return delegate.actionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return getDelegate().windowCallback.onPreparePanel(featureId) && super.onPreparePanel(featureId, view, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
