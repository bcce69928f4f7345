/*
 * Snapshots display settings when built: a boolean and three ints looked up by fixed attribute
 * ids, passing false or 0 as the last argument, plus the screen density from the context's
 * resources.
 */
package app.layout;

import coroutines.PhotoTakingScreenHelper;

import attributes.AttributeResolver;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayConfig {
    public final boolean enabled;
    public final int padding;
    public final int margin;
    public final int spacing;
    public final float density;

    public DisplayConfig(Context context) {
        // Values are read from theme attributes.
        enabled = AttributeResolver.resolveBoolean(context, 2130903457, false);
        padding = PhotoTakingScreenHelper.resolveInt(context, 2130903456, 0);
        margin = PhotoTakingScreenHelper.resolveInt(context, 2130903455, 0);
        spacing = PhotoTakingScreenHelper.resolveInt(context, 2130903321, 0);

        final Resources resources = context.getResources();

        density = resources.getDisplayMetrics().density;
    }

    /**
     * Math.round gives 5 for 5.1000000000000005, and the long is cast to int, so SCALE is the
     * constant 5.
     */
    public static final int SCALE = (int) Math.round(5.1000000000000005);
}
