/*
 * Dialog click listener that does nothing, for buttons that need a listener but no action.
 */
package app.tasks;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
   public NoOpClickListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
