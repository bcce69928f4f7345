/*
 * On each animation frame, passes lerpInt of the animated fraction, from startMargin to 0, to
 * setInnerMargin on the behavior's v, then asks the view for a new layout.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.animation.AnimationHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheetBehavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimationListener(SideSheetBehavior sheetBehavior, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.sheetBehavior = sheetBehavior;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sheetBehavior.v.setInnerMargin(params, AnimationHelper.lerpInt(animation.getAnimatedFraction(), startMargin, 0));
        // Changing LayoutParams fields does not start a layout pass by itself, so each frame
        // requests one.
        view.requestLayout();
    }
}
