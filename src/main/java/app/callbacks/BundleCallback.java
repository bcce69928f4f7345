/*
 * Single-method callback that hands a Bundle of data to its implementer.
 */
package app.callbacks;

import android.os.Bundle;

public interface BundleCallback {
    void onBundle(Bundle data);
}
