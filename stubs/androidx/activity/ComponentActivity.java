// Stand-in for AndroidX's ComponentActivity: the activity base that keeps an object of the
// activity's choosing across a configuration change.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {

    /** What a configuration change keeps: the object from retainTask. */
    public static final class d_2 {
        public Object a;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        Object custom = retainTask();
        if (custom == null) {
            return null;
        }
        // Unlike ComponentActivity, no ViewModelStore is kept.
        d_2 kept = new d_2();
        kept.a = custom;
        return kept;
    }

    /** The object to keep across a configuration change; none unless a subclass says so. */
    public Object retainTask() {
        return null;
    }
}
