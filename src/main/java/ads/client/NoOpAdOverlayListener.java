/*
 * Implements md with no behaviour: each void method ignores its arguments and J always returns
 * null, so callers must handle a null ObjectWrapper.
 */
package ads.client;

import com.google.android.gms.internal.ads.hd;
import com.google.android.gms.internal.ads.md;

import app.wrapper.ObjectWrapper;
import dynamic.WrappedContext;

public final class NoOpAdOverlayListener extends md {

    @Override
    public final void q1(WrappedContext adSizeData, int i) {
    }

    @Override
    public final void u() {
    }

    @Override
    public final void F1(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void k1(hd listener) {
    }

    @Override
    public final void Q1(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void i1(ObjectWrapper objectWrapper, String str) {
    }

    /**
     * Although empty, g1 still acquires this object's monitor, so it waits while another thread
     * holds that lock.
     */
    @Override
    public final synchronized void g1(ObjectWrapper objectWrapper) {
    }

    @Override
    public final ObjectWrapper J(String str) {
        return null;
    }

    @Override
    public final void u3(ObjectWrapper objectWrapper) {
    }

}
