/*
 * Single-method callback that receives an action string along with its Bundle of data.
 */
package app.callbacks;

import android.os.Bundle;

public interface StringBundleCallback {
    void onEvent(String action, Bundle data);
}
