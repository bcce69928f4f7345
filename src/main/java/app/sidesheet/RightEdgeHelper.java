/*
 * Supplies right-edge geometry for a SideSheetBehavior, mirroring LeftEdgeHelper. Offsets are
 * measured from H, the hidden and maximum offsets are both H, the collapsed offset equals the
 * minimum, and an outward fling has negative velocity. Every margin read or write uses
 * rightMargin.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightEdgeHelper extends SheetEdgeHelper {
    public final SideSheetBehavior<? extends View> sheetBehavior;

    public RightEdgeHelper(SideSheetBehavior<? extends View> sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public int getInnerMargin(ViewGroup.MarginLayoutParams params) {
        return params.rightMargin;
    }

    @Override
    public float computeSlideOffset(int offset) {
        float rightOffset = sheetBehavior.H;
        // Maps H to 0 and the minimum offset to 1. Example: H=1000, G=300 and J=0 give minimum
        // 700, so offset 850 yields 150/300 = 0.5.
        return (rightOffset - offset) / (float) (rightOffset - getMinimumOffset());
    }

    @Override
    public int getOuterMargin(ViewGroup.MarginLayoutParams params) {
        return params.rightMargin;
    }

    @Override
    public int getMinimumOffset() {
        // Clamped at 0, so when G + J exceeds H the minimum is 0.
        return Math.max(0, sheetBehavior.H - sheetBehavior.G - sheetBehavior.J);
    }

    @Override
    public int getHiddenOffset() {
        return sheetBehavior.H;
    }

    @Override
    public int getMaximumOffset() {
        return sheetBehavior.H;
    }

    @Override
    public int getCollapsedOffset() {
        return getMinimumOffset();
    }

    @Override
    public <V extends View> int getSheetEdge(V sheet) {
        return sheet.getLeft() - sheetBehavior.J;
    }

    @Override
    public int getParentEdge(CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public int getSwipeDirection() {
        return 0;
    }

    @Override
    public boolean isFlingOutward(float velocityX) {
        return velocityX < 0;
    }

    @Override
    public boolean isPastMidpoint(View sheet) {
        // Strictly greater than the midpoint: with the example values the midpoint is 850, so a
        // left edge of 850 is not past it but 851 is.
        return sheet.getLeft() > (getMinimumOffset() + sheetBehavior.H) / 2;
    }

    @Override
    public boolean isFastFling(float velocityX, float velocityY) {
        return Math.abs(velocityX) > Math.abs(velocityY)
                && Math.abs(velocityX) > 500;
    }

    @Override
    public boolean isOverDragThreshold(View sheet, float position) {
        return Math.abs(sheet.getRight() + position * sheetBehavior.F)
                > 0.5F;
    }

    @Override
    public void setInnerMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int marginRight) {
        marginLayoutParams.rightMargin = marginRight;
    }

    @Override
    public void setMarginForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int outerEdge, int innerEdge) {
        int rightOffset = sheetBehavior.H;
        if (outerEdge <= rightOffset) {
            // innerEdge is ignored, and the margin is the distance from outerEdge to H; for
            // example, H=1000 and outerEdge 940 give rightMargin 60. Nothing is written when
            // outerEdge exceeds H.
            marginLayoutParams.rightMargin = rightOffset - outerEdge;
        }
    }
}
