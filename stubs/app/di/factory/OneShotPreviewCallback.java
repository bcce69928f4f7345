// Stand-in for a Play services runtime part that the build placed in this package, built on a
// store.
package app.di.factory;

import storage.Store;

public final class OneShotPreviewCallback {
    public OneShotPreviewCallback(Store store) {
    }
}
