/*
 * Answers ad inspector calls with fixed results. A3 and g2 are the only methods that act: each
 * logs that Google Play services is missing or out of date and posts an AdErrorRunnable carrying
 * the callback to the main thread handler. Every other method does nothing or returns a fixed
 * value: null, false, an empty string or a new empty Bundle.
 */
package ads.client;

import android.os.Bundle;

import com.google.android.gms.internal.ads.Aj;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.sj;
import com.google.android.gms.internal.ads.wj;
import com.google.android.gms.internal.ads.xj;

import app.ads.AdErrorRunnable;
import app.wrapper.ObjectWrapper;
import util.DebugLog;
import util.MainThreadHandler;

public final class NoOpAdInspectorCallbacks extends oj {
    @Override
    public final AdResponseInfo e() {
        return null;
    }

    @Override
    public final void A3(AdInspectorDialog adInspectorDialog, wj callback) {
        DebugLog.d("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Posting rather than running it here means the callback is handled after A3 has returned.
        MainThreadHandler.handler.post(new AdErrorRunnable(2, callback));
    }

    @Override
    public final void w4(Aj options) {
    }

    @Override
    public final void f4(OpenDebugMenuListener openDebugMenuListener) {
    }

    @Override
    public final void g2(AdInspectorDialog adInspectorDialog, wj callback) {
        DebugLog.d("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        MainThreadHandler.handler.post(new AdErrorRunnable(2, callback));
    }

    @Override
    public final void A1(xj listener) {
    }

    @Override
    public final String d() {
        // d returns null where c returns an empty string, so callers of d must check for null.
        return null;
    }

    @Override
    public final void Z0(ObjectWrapper objectWrapper, boolean enabled) {
    }

    @Override
    public final void N(ObjectWrapper objectWrapper) {
    }

    @Override
    public final Bundle b() {
        // A new Bundle on each call keeps a caller that fills it from changing what later calls
        // return.
        return new Bundle();
    }

    @Override
    public final void x4(sj handler) {
    }

    @Override
    public final mj i() {
        return null;
    }

    @Override
    public final boolean n() {
        return false;
    }

    @Override
    public final void q2(AdInspectorListener adInspectorListener) {
    }

    @Override
    public final String c() {
        return "";
    }

    @Override
    public final void l3(boolean enabled) {
    }
}
