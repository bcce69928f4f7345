// Stand-in for the Mobile Ads SDK's activity starter.
package app.tasks;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.cx;

public final class MainThreadHub {
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /** Starts the activity and tells the callback that it was started. */
    public static void startActivityWithCallback(Context context, Intent intent, cx callback, String requestId) {
        context.startActivity(intent);
        if (callback != null) {
            callback.onStarted(requestId);
        }
    }
}
