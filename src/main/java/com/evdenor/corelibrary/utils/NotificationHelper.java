package com.evdenor.corelibrary.utils;

import android.content.Context;

/**
 * The app's notification helper; the upgrade receiver keeps it for its notification work.
 */
public final class NotificationHelper {
    public final Context context;

    public NotificationHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        this.context = context;
    }
}
