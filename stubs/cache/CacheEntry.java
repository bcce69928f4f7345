// Stand-in for Play Core's review info: the intent that shows the Play Store's review dialog, none
// when there is nothing to show.
package cache;

import android.app.PendingIntent;

public final class CacheEntry {
    public final PendingIntent confirmationIntent;

    public CacheEntry(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }

    public boolean isEmpty() {
        return confirmationIntent == null;
    }

    public PendingIntent getConfirmationIntent() {
        return confirmationIntent;
    }
}
