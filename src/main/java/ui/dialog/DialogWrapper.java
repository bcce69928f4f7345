/*
 * Wraps an AlertDialog and registers itself as its dismiss listener. Each time the dialog is
 * dismissed, it tells every DialogDismissListener added through show or addListener. The dismissed
 * flag makes sure the optional Dismissible is dismissed once, whether dismissal starts from
 * dismiss() or from the dialog itself.
 */
package ui.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class DialogWrapper implements DialogLifecycle, DialogInterface.OnDismissListener {
    public final Dismissible dismissible;
    public final AlertDialog dialog;
    public final ArrayList listeners = new ArrayList();
    public boolean dismissed;

    public DialogWrapper(AlertDialog dialog, Dismissible dismissible) {
        this.dismissible = dismissible;
        this.dialog = dialog;
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Shows the dialog; the listener hears of its dismissal.
     */
    public final void show(DialogDismissListener listener) {
        // Calling show again adds the listener again, so it is then told twice.
        addListener(listener);
        dialog.show();
    }

    public final void addListener(DialogDismissListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public final void dismiss() {
        if (dismissed) {
            return;
        }

        if (dismissible != null) {
            dismissible.dismiss();
        }

        // Set before dialog.dismiss so the onDismiss callback it triggers does not dismiss the
        // Dismissible a second time.
        dismissed = true;
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!dismissed && dismissible != null) {
            dismissible.dismiss();
        }

        dismissed = true;

        ArrayList listeners = this.listeners;
        // The size is read once, so listeners added during the loop are not called this round.
        int size = listeners.size();

        for (int i = 0; i < size; i++) {
            Object obj = listeners.get(i);
            ((DialogDismissListener) obj).onDialogDismissed(this);
        }
    }
}
