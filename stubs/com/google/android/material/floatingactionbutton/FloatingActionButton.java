// Stand-in for Material's FloatingActionButton: a round, raised image button in the theme's accent
// colour that can be shown (m) and hidden (h), growing or shrinking when animated.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    private boolean hiding;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(a.getColor(0, 0xff008577));
        a.recycle();
        setBackground(new RippleDrawable(ColorStateList.valueOf(0x40ffffff), oval, null));
        int padding = Math.round(16 * density);
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.CENTER);
        setElevation(6 * density);
    }

    /** Shows the button (growing in when animate is set), then runs onShown if given. */
    public void m(Runnable onShown, boolean animate) {
        if (getVisibility() == VISIBLE && !hiding) {
            return;
        }
        hiding = false;
        animate().cancel();
        setVisibility(VISIBLE);
        if (!animate) {
            setScaleX(1f);
            setScaleY(1f);
            setAlpha(1f);
            if (onShown != null) {
                onShown.run();
            }
            return;
        }
        if (getScaleX() == 1f) {
            setScaleX(0f);
            setScaleY(0f);
            setAlpha(0f);
        }
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).withEndAction(onShown);
    }

    /** Hides the button (shrinking out when animate is set), then runs onHidden if given. */
    public void h(Runnable onHidden, boolean animate) {
        if (getVisibility() != VISIBLE || hiding) {
            return;
        }
        animate().cancel();
        Runnable hide = () -> {
            hiding = false;
            setVisibility(GONE);
            if (onHidden != null) {
                onHidden.run();
            }
        };
        if (!animate) {
            hide.run();
            return;
        }
        hiding = true;
        animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(200).withEndAction(hide);
    }
}
