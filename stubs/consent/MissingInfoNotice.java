// Stand-in for a consent SDK notice posted when the privacy options form cannot be shown.
package consent;

import android.util.Log;

public final class MissingInfoNotice implements Runnable {
    @Override
    public void run() {
        Log.w("UserMessagingPlatform", "No consentInformation.");
    }
}
