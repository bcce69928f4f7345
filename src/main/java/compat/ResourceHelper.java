package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource helpers.
 */
public final class ResourceHelper {
    public static final class DrawableDecoder {
        /** The drawable of the given id, styled for the context's theme. */
        public static Drawable getDrawable(Context context, int resourceId) {
            // Context.getDrawable needs API level 21 or later.
            return context.getDrawable(resourceId);
        }
    }
}
