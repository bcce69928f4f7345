/*
 * Shared Callback singleton whose handle throws a NullPointerException for any event, because it
 * throws null.
 */
package app.events;

import callbacks.Callback;
import callbacks.CallbackEvent;

public final class DefaultCallback implements Callback {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    @Override // callbacks.Callback
    public final void handle(CallbackEvent callbackEvent) {
        throw null;
    }
}
