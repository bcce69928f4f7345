/*
 * Stores the index of the clicked dialog item into a shared AtomicInteger, so whoever holds the
 * counter can read the last choice.
 */
package app.tasks;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChoiceIndexListener implements DialogInterface.OnClickListener {
	public final AtomicInteger selected;

   public ChoiceIndexListener(AtomicInteger selected) {
      this.selected = selected;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
	   selected.set(which);
   }
}
