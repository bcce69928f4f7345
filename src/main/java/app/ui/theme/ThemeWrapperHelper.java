/*
 * Returns either the given context or a ThemedContext built from a theme resource read through
 * styleAttrs. When the attributes also name a style through themeAttrs, that style is layered onto
 * the new theme. A context that already carries the same theme id is returned as it is.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import themed.ThemedContext;

public final class ThemeWrapperHelper {
    public static final int[] styleAttrs = {2130903810};
    public static final int[] themeAttrs = {android.R.attr.theme, 2130904181};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        // Zero means the attribute is absent; the array is recycled right after reading, since it
        // must not be used afterwards.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // A context that already carries this theme is not wrapped again.
        if ((context instanceof ThemedContext) && ((ThemedContext) context).themeResId == resourceId) {
            resourceId = 0;
        }
        if (resourceId == 0) {
            return context;
        }
        ThemedContext themedContext = new ThemedContext(context, resourceId);
        // This second lookup passes no default style, so only the attributes and the current theme
        // supply these values.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        if (resourceId2 == 0) {
            // android:theme wins, and the second entry counts only when it is unset; for ids (0,
            // 42) the result is 42, and (7, 42) gives 7.
            resourceId2 = resourceId3;
        }
        if (resourceId2 == 0) {
            return themedContext;
        }
        // force=true lets this style overwrite values the wrapped theme already set.
        themedContext.getTheme().applyStyle(resourceId2, true);
        return themedContext;
    }
}
