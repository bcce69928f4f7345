// Stand-in for a consent SDK notice posted when the privacy options form cannot be shown.
package consent;

import android.util.Log;

public final class NoFormNotice implements Runnable {
    @Override
    public void run() {
        Log.w("UserMessagingPlatform", "Privacy options form is being loaded. Please try again later.");
    }
}
