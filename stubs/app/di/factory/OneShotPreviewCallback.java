// Stand-in for a Play services runtime part that the build placed in this package: it keeps the
// store it reads from.
package app.di.factory;

import storage.Store;

public final class OneShotPreviewCallback {
    public final Store store;

    public OneShotPreviewCallback(Store store) {
        this.store = store;
    }
}
