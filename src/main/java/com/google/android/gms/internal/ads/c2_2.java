package com.google.android.gms.internal.ads;

import app.curve.BezierCurve;
import app.curve.ContentShape;
import app.curve.EllipticalShape;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * The photo window: its type (1 quad, 2 ellipse) and, once defined, its shape.
 */
public final class c2_2 {

    /**
     * Window type: 1 quad ({@link BezierCurve}), 2 ellipse ({@link EllipticalShape}).
     */
    public int v;

    /**
     * The {@link ContentShape}; null until the window is defined.
     */
    public Object w;

    public c2_2(int type) {
        this.v = type;
    }

    /**
     * Whether the window has a shape.
     */
    public boolean a() {
        return this.w != null;
    }

    /**
     * Gives the window a new shape of the given type laid out in the available space.
     */
    public void c(int type, Rectangle availableSpace) {
        this.v = type;
        // Every type other than 1 yields an ellipse, while v keeps the type exactly as given.
        this.w = type == 1 ? new BezierCurve(availableSpace) : new EllipticalShape(availableSpace);
    }

    /**
     * Takes a ready shape; its class sets the type.
     */
    public void setShape(ContentShape shape) {
        // Any shape that is not a BezierCurve, null included, is recorded as type 2.
        this.v = shape instanceof BezierCurve ? 1 : 2;
        this.w = shape;
    }
}
