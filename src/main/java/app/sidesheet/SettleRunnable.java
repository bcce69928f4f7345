/*
 * Gets the sheet view through the behavior's K and, if one is returned, calls z with it,
 * targetState and false; a null view makes the run do nothing.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final SideSheetBehavior sheetBehavior;
    public final int targetState;

    public SettleRunnable(SideSheetBehavior sheetBehavior, int targetState) {
        this.sheetBehavior = sheetBehavior;
        this.targetState = targetState;
    }

    @Override
    public void run() {
        View sheet = (View) sheetBehavior.K.get();
        if (sheet != null) {
            sheetBehavior.z(sheet, targetState, false);
        }
    }
}
