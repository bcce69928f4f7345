package com.google.android.gms.internal.ads;

/**
 * The camera screen's camera components: v the logger, w the camera device configuration, x the
 * preview conversion thread provider, y the toast or dialog presenter.
 */
public final class Tv {
    public final Object v;
    public final Object w;
    public final Object x;
    public final Object y;

    /**
     * Keeps the four parts in the order v, w, x, y, without null checks.
     */
    public Tv(Object v, Object w, Object x, Object y) {
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
    }
}
