// Stand-in for the Play services availability check. This device has no Play services, so every
// check answers 1 (service missing).
package services;

import android.content.Context;

public final class AvailabilityChecker {
    public int checkAvailability(Context context, int minimumVersion) {
        return 1;
    }
}
