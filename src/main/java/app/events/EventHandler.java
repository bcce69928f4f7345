/*
 * Contract for logging event bundles and for registering listeners keyed by a name.
 */
package app.events;

import android.os.Bundle;

import app.trace.ListenerToken;

import com.google.android.gms.internal.ads.Dh;

public interface EventHandler {
    ListenerToken createListener(String str, Dh dh);

    void logEvent(Bundle bundle);
}
