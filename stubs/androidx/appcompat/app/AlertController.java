// Stand-in for AppCompat's AlertController (androidx.appcompat:appcompat), under the member names
// that the app calls: what a dialog shows, and the parameters that its Builder gathers.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;

public final class AlertController {
    /** The list of a list dialog. */
    public AbsListView e_4;
    /** The content view, with its spacing (left g, top h, right i, bottom j) when k is set. */
    public View f;
    public int g;
    public int h;
    public int i;
    public int j;
    public boolean k;

    public static final class AlertParams {
        public final Context a;
        /** Icon resource id, or 0 for none. */
        public int c;
        /** Title. */
        public CharSequence d;
        /** Positive button text and listener. */
        public CharSequence f;
        public DialogInterface.OnClickListener g;
        /** Negative button text and listener. */
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        /** Neutral button text and listener. */
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        /** List items and the listener of a click on one. */
        public CharSequence[] m;
        public DialogInterface.OnClickListener o;
        /** Content view. */
        public View p;
        /** Single choice list, with item r checked at first. */
        public boolean q;
        public int r;

        public AlertParams(Context context) {
            a = context;
        }
    }
}
