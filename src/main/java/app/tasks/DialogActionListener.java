/*
 * Dialog click listener that ignores which button was pressed and calls handleAction on its
 * AdRequest.
 */
package app.tasks;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {

	public final AdRequest owner;

	public DialogActionListener(AdRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.handleAction();
	}
}
