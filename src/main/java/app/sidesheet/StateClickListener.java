/*
 * Command that, whenever performed, asks the behavior to move to targetState through w, ignoring
 * the view argument and always returning true.
 */
package app.sidesheet;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class StateClickListener implements ViewCommand {
    public final SideSheetBehavior sheetBehavior;
    public final int targetState;

    public StateClickListener(SideSheetBehavior sheetBehavior, int targetState) {
        this.sheetBehavior = sheetBehavior;
        this.targetState = targetState;
    }

    @Override
    public boolean perform(View view) {
        sheetBehavior.w(targetState);
        return true;
    }
}
