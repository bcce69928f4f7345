/*
 * Static helpers for two Android 13 platform calls: registering a back callback at overlay
 * priority, and reading a Messenger extra through the class-typed lookup.
 */
package crash.telemetry;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

public final class BackInvokeCompat {

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static Object getClientMessenger(Intent intent){
        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

}
