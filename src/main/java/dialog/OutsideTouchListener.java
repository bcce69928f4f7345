/*
 * Forwards touches that land outside a dialog's content area to that dialog. The constructor
 * records the content area's left and top offsets and the scaled window touch slop. Each touch
 * rebuilds the content rectangle from the content view's current position and size plus those
 * offsets. Touches inside it are left to normal dispatch; any other touch is copied, rewritten and
 * passed to Dialog.onTouchEvent.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    /**
     * Only the left and top of the content area are kept; right and bottom come from the content
     * view's size on each touch.
     */
    public final int insetLeft;
    public final int insetTop;
    /**
     * Window touch slop in pixels, already scaled for screen density.
     */
    public final int touchSlop;
    public final Dialog dialog;

    public OutsideTouchListener(Dialog dialog, Rect contentArea) {
        this.dialog = dialog;
        this.insetLeft = contentArea.left;
        this.insetTop = contentArea.top;

        ViewConfiguration config = ViewConfiguration.get(dialog.getContext());
        touchSlop = config.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touched view must contain a view with android.R.id.content.
        final View contentView = view.findViewById(android.R.id.content);

        final int left = contentView.getLeft() + this.insetLeft;
        // Right edge from width plus the shifted left, e.g. getLeft 10, insetLeft 20, width 300
        // gives 30 to 330.
        final int right = contentView.getWidth() + left;
        final int top = contentView.getTop() + this.insetTop;
        final int bottom = contentView.getHeight() + top;

        final RectF contentRect = new RectF(left, top, right, bottom);

        // Returning false lets the touch reach the content as usual.
        if (contentRect.contains(motionEvent.getX(), motionEvent.getY())) {
            // Don't handle events inside the dialog.
            return false;
        }

        // Works on a copy of the event; an up action becomes an outside action.
        final MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);

        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // On releases below API 28 this replaces any action set above, so every outside touch
        // becomes a down action there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28 the copy becomes a down action placed just beyond the touch slop.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // Both coordinates sit one pixel past the slop, e.g. slop 16 gives (-17, -17).
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        view.performClick();
        // The listener consumes the touch only when the dialog reports it handled the copy.
        return dialog.onTouchEvent(outsideEvent);
    }
}
