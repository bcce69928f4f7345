// Stand-in for the support library's ViewPager: a plain view group. No screen of the app shows a
// pager, so it neither lays out nor pages its children.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a listener of page changes; with no paging, none is told. */
    public void a(cd listener) {
    }

    /**
     * Unlike ViewPager, never lays children out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
