/*
 * Immutable four-int holder that takes left, top, right and bottom in that order. PromoDialogView
 * reads these values as resource ids.
 */
package app.promo;

public final class Bounds {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public Bounds(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }
}
