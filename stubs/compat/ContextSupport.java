// Stand-in for AndroidX's context compat helpers.
package compat;

import android.content.Context;

public final class ContextSupport {
    public static final class ColorAccess {
        public static int getColor(Context context, int id) {
            // Needs API 23, unlike ContextCompat, which also covers older versions.
            return context.getColor(id);
        }
    }
}
