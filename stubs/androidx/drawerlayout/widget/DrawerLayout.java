// Stand-in for AndroidX's DrawerLayout: the first children fill the layout; a child with
// layout_gravity start/end (or left/right) is a drawer that slides in over them, with a scrim
// that closes it when tapped.
package androidx.drawerlayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike AndroidX's DrawerLayout, this stub neither closes an open drawer on Back nor saves which
 * drawer is open across a configuration change.
 */
public class DrawerLayout extends ViewGroup {

    /** Hears a drawer slide (a), open (b) and close (c). */
    public interface DrawerListener {
        /**
         * This listener has no state-change callback, while AndroidX's DrawerListener also reports
         * idle, dragging and settling through onDrawerStateChanged.
         */
        void a(View drawerView, float slideOffset);

        void b(View drawerView);

        void c(View drawerView);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        float onScreen;
        boolean open;
        ValueAnimator animator;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Only width and height pass through this super call, so the margins of a
            // MarginLayoutParams source are dropped, while AndroidX's DrawerLayout copies them.
            super(source);
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }

    private static final int SCRIM = 0x99000000;

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private final int minMargin;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        minMargin = Math.round(56 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    /** The drawer child on the side of the given gravity, or null. */
    public View f(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == side) {
                return child;
            }
        }
        return null;
    }

    /** The lock mode of the drawer on that side; nothing here locks a drawer, so it is unlocked (0). */
    public int h(int gravity) {
        return 0;
    }

    /** Whether the drawer is fully open. */
    public static boolean n(View drawer) {
        return ((LayoutParams) drawer.getLayoutParams()).open;
    }

    /** Whether any part of the drawer is on screen. */
    public static boolean p(View drawer) {
        return ((LayoutParams) drawer.getLayoutParams()).onScreen > 0;
    }

    public static String k(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Opens the drawer. */
    public void q(View drawer) {
        if (side(drawer) == Gravity.NO_GRAVITY) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        slide(drawer, 1f);
    }

    /** Closes every drawer. */
    public void d() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != Gravity.NO_GRAVITY && p(child)) {
                slide(child, 0f);
            }
        }
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : Gravity.NO_GRAVITY;
    }

    private void slide(View drawer, float target) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        if (lp.animator != null) {
            lp.animator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(lp.onScreen, target);
        lp.animator = animator;
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            lp.onScreen = (Float) animation.getAnimatedValue();
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.a(drawer, lp.onScreen);
            }
            requestLayout();
            invalidate();
            if (animation.getAnimatedFraction() == 1f && lp.open != (target == 1f)) {
                lp.open = target == 1f;
                for (DrawerListener listener : new ArrayList<>(listeners)) {
                    if (lp.open) {
                        listener.b(drawer);
                    } else {
                        listener.c(drawer);
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childHeight = MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
            if (side(child) == Gravity.NO_GRAVITY) {
                child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY), childHeight);
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, minMargin + lp.leftMargin + lp.rightMargin, lp.width), childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int side = side(child);
            int left;
            if (side == Gravity.NO_GRAVITY) {
                left = lp.leftMargin;
            } else {
                int shown = Math.round(w * lp.onScreen);
                left = side == Gravity.LEFT ? shown - w : width - shown;
            }
            child.layout(left, lp.topMargin, left + w, lp.topMargin + child.getMeasuredHeight());
        }
    }

    private View shownDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != Gravity.NO_GRAVITY && p(child)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View drawer = shownDrawer();
        if (drawer != null && side(child) == Gravity.NO_GRAVITY) {
            float onScreen = ((LayoutParams) drawer.getLayoutParams()).onScreen;
            canvas.drawColor(((int) ((SCRIM >>> 24) * onScreen) << 24) | (SCRIM & 0xffffff));
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View drawer = shownDrawer();
        return drawer != null && !isOver(drawer, ev);
    }

    /**
     * Drawers can't be dragged here or swiped in from the edge, and a tap outside an open drawer
     * only closes it, while AndroidX's DrawerLayout also follows drags through a ViewDragHelper.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View drawer = shownDrawer();
        if (drawer == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isOver(drawer, ev)) {
            d();
        }
        return true;
    }

    private static boolean isOver(View view, MotionEvent ev) {
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight()
                && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
