/*
 * Cancellation source whose isCancelled always returns false.
 */
package app.ixlanor.image;

import app.photo.presenter.CancellationSource;

public final class NonCancellingSignal implements CancellationSource {
    @Override
    public final boolean isCancelled() {
        return false;
    }
}
