/*
 * Abstract fragment that also listens for dialog cancellation and is told of connection failures
 * with an error code.
 */
package app.util.tasks;

import android.content.DialogInterface;

public abstract class ErrorDialogHandler extends ui.FragmentBase implements DialogInterface.OnCancelListener {
    public abstract void onConnectionFailed(R1.b_2 result, int errorCode);
}
