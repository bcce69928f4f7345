// Stand-in for the measurement SDK's event listener interface.
package app.analytics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(long timestampInMillis, Bundle params, String origin, String name);
}
