/*
 * Lets the given activity appear on top of the lock screen by calling setShowWhenLocked.
 */
package app.ads.overlay;

import android.app.Activity;

public final class LockScreenHelper
{
    public static void showOverLockScreen(Activity activity)
    {
        activity.setShowWhenLocked(true);
    }
}
