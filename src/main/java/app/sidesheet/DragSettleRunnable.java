/*
 * Clears the callback's b flag first, whichever branch follows. If the behavior's D is non-null
 * and its continueSettling returns true, it calls callback.a again with the same value. Otherwise
 * it calls x with that value only when C equals 2, and a null D goes straight to that check.
 */
package app.sidesheet;

import drag.DragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DragSettleRunnable implements Runnable {
    public final SideSheetBehavior.d_2 callback;

    public DragSettleRunnable(SideSheetBehavior.d_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SideSheetBehavior.d_2 callback = this.callback;
        callback.b = false;
        DragHelper dragHelper = callback.this$0.D;
        if (dragHelper != null && dragHelper.continueSettling()) {
            callback.a(callback.a);
        } else if (callback.this$0.C == 2) {
            callback.this$0.x(callback.a);
        }
    }
}
