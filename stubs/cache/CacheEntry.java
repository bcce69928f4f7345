// Stand-in for the Play Core review info: the confirmation intent of the review flow.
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
