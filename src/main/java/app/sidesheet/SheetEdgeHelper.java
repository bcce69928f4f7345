/*
 * Abstract contract for edge-dependent sheet geometry and margins; LeftEdgeHelper and
 * RightEdgeHelper implement it, reading and writing leftMargin and rightMargin respectively.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SheetEdgeHelper {
    public abstract int getInnerMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    /**
     * Both implementations return 0 at the hidden offset and 1 at the minimum offset, linear in
     * between.
     */
    public abstract float computeSlideOffset(int offset);

    public abstract int getOuterMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getMinimumOffset();

    public abstract int getHiddenOffset();

    public abstract int getMaximumOffset();

    public abstract int getCollapsedOffset();

    public abstract <V extends View> int getSheetEdge(V sheet);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract int getSwipeDirection();

    public abstract boolean isFlingOutward(float velocityX);

    public abstract boolean isPastMidpoint(View sheet);

    public abstract boolean isFastFling(float velocityX, float velocityY);

    public abstract boolean isOverDragThreshold(View sheet, float position);

    public abstract void setInnerMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int marginEdge);

    /**
     * Both implementations write only when outerEdge is at most H; the left one uses innerEdge,
     * while the right one ignores it.
     */
    public abstract void setMarginForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int outerEdge, int innerEdge);
}
