package main;

import android.content.DialogInterface;

/**
 * Does nothing on click. Can be passed as a button click listener to dialogs.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

  /**
   * Leaving the body empty lets the dialog apply its default button handling, which normally
   * dismisses it.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
