package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftEdgeHelper extends SheetEdgeHelper {
    public final SideSheetBehavior<? extends View> sheetBehavior;

    public LeftEdgeHelper(SideSheetBehavior<? extends View> sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public int getInnerMargin(ViewGroup.MarginLayoutParams params) {
        return params.leftMargin;
    }

    @Override
    public float computeSlideOffset(int offset) {
        float hiddenOffset = getHiddenOffset();
        // Maps the hidden offset to 0 and the minimum offset to 1. Example: G=300, I=0 and J=0
        // give hidden -300 and minimum 0, so offset -150 yields 150/300 = 0.5.
        return (offset - hiddenOffset) / (getMinimumOffset() - hiddenOffset);
    }

    @Override
    public int getOuterMargin(ViewGroup.MarginLayoutParams params) {
        return params.leftMargin;
    }

    @Override
    public int getMinimumOffset() {
        // Clamped so the result is never negative.
        return Math.max(0, sheetBehavior.I + sheetBehavior.J);
    }

    @Override
    public int getHiddenOffset() {
        return (-sheetBehavior.G) - sheetBehavior.J;
    }

    @Override
    public int getMaximumOffset() {
        return sheetBehavior.J;
    }

    @Override
    public int getCollapsedOffset() {
        return -sheetBehavior.G;
    }

    @Override
    public <V extends View> int getSheetEdge(V sheet) {
        return sheet.getRight() + sheetBehavior.J;
    }

    @Override
    public int getParentEdge(CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public int getSwipeDirection() {
        return 1;
    }

    @Override
    public boolean isFlingOutward(float velocityX) {
        return velocityX > 0;
    }

    @Override
    public boolean isPastMidpoint(View sheet) {
        // Integer division halves the span; with the example values the span is 300, so the test
        // becomes sheet.getRight() < 150.
        int offset = getMinimumOffset() - getHiddenOffset();
        return sheet.getRight() < offset / 2;
    }

    @Override
    public boolean isFastFling(float velocityX, float velocityY) {
        // Requires the horizontal speed to exceed both the vertical speed and 500.
        return Math.abs(velocityX) > Math.abs(velocityY)
                && Math.abs(velocityX) > 500;
    }

    @Override
    public boolean isOverDragThreshold(View sheet, float position) {
        return Math.abs(sheet.getLeft() + position * sheetBehavior.F)
                > 0.5F;
    }

    @Override
    public void setInnerMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int marginLeft) {
        marginLayoutParams.leftMargin = marginLeft;
    }

    @Override
    public void setMarginForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int outerEdge, int innerEdge) {
        // Writes innerEdge unchanged, and only when outerEdge is at most H; otherwise the margin
        // is left as it was.
        if (outerEdge <= sheetBehavior.H) {
            marginLayoutParams.leftMargin = innerEdge;
        }
    }
}
