package ui.dialog;

import main.LicenseView;
import main.NoOpClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

/**
 * The DialogFactory interface represents a factory of basic dialogs represented by
 * {@link androidx.appcompat.app.AlertDialog} class.
 */
public interface DialogFactory {

    /**
     * Gets position of item that is currently checked. If no item is checked, value
     * of {@link android.widget.AbsListView#INVALID_POSITION} is returned.
     *
     * @param dialogInterface - checked dialog, must be from list dialog
     * @return Checked item position if dialog is valid
     */
    int getCheckedPosition(DialogInterface dialogInterface);

    /**
     * Creates a simple confirmation dialog.
     *
     * @param context          The context in which the dialog should run. In particular, the
     *                         context is used to access the Android theme and resources. This must
     *                         not be null.
     * @param dialogMessage    Dialog's confirmation message
     * @param dialogTitle      Dialog's title (optional value)
     * @param btnTextConfirm   Text to show on confirmation button
     * @param btnTextCancel    Text to show on cancellation button
     * @param onClickListener  Listener that handles click events (used for both buttons)
     * @return Confirmation dialog wrapped in {@link DialogWrapper} class
     * @throws IllegalArgumentException if context or onClickListener are null
     */
    DialogWrapper createConfirmDialog(Context context,
                                            String dialogMessage,
                                            String dialogTitle,
                                            String btnTextConfirm, String btnTextCancel,
                                            DialogInterface.OnClickListener onClickListener);

    /**
     * Creates a simple dialog with list view for choosing the item from list (single choice mode).
     *
     * @param context        The context in which the dialog should run. In particular, the
     *                       context is used to access the Android theme and resources. This must
     *                       not be null.
     * @param dialogTitle    Dialog's title (optional value)
     * @param listItems      Array of items to show in the list
     * @param checkedItem    Initially checked item
     * @param btnTextConfirm Text to show on confirmation button (not shown if empty)
     * @param onClickListener  Listener that handles button click events
     * @param onItemClickListener Listener that handles click events in items list
     * @return Simple dialog wrapped in {@link DialogWrapper} class
     * @throws IllegalArgumentException if context or onClickListener are null
     */

    DialogWrapper createListDialog(Context context,
                                         String dialogTitle,
                                         CharSequence[] listItems,
                                         int checkedItem,
                                         String btnTextConfirm,
                                         DialogInterface.OnClickListener onClickListener,
                                         DialogInterface.OnClickListener onItemClickListener);

    /**
     * Creates a dialog that shows specified text with a sole button.
     *
     * @param context   The context in which the dialog should run. In particular, the
     *                  context is used to access the Android theme and resources. This must
     *                  not be null.
     * @param text      Text to show
     * @param title     Dialog's title (optional value)
     * @param btnText   Text to show on the button
     * @return Dialog that shows specified text, wrapped in {@link DialogWrapper}
     * @throws IllegalArgumentException if context or text are null
     */

    DialogWrapper createSpannedDialog(Context context,
                                            Spanned text,
                                            String title,
                                            String btnText);

    /**
     * Creates custom dialog from specified {@link LicenseView} instance.
     *
     * @param context      The context in which the dialog should run. In particular, the
     *                     context is used to access the Android theme and resources. This must
     *                     not be null.
     * @param licenseView Must be a {@link LicenseView} instance
     * @param dialogTitle  Dialog's title (optional value)
     * @param btnText Text to show on the positive button
     * @param yesBtnListener   Listener to handle button events
     * @return Custom dialog wrapped in {@link DialogWrapper}
     * @throws IllegalArgumentException if context is null
     */

    DialogWrapper createCustomViewDialog(Context context, LicenseView licenseView, String dialogTitle, String btnText, NoOpClickListener yesBtnListener);

    /**
     * Creates custom dialog by inflating specified layout
     *
     * @param context     The context in which the dialog should run. In particular, the
     *                    context is used to access the Android theme and resources. This must
     *                    not be null.
     * @param layoutId    Resource ID of layout to be inflated
     * @param dialogTitle Dialog's title (optional value)
     * @param btnText     Text to show on the positive button

     * @return Custom dialog wrapped in {@link DialogWrapper}
     * @throws IllegalArgumentException if context is null
     */

    DialogWrapper createLayoutDialog(Context context, int layoutId, String dialogTitle, String btnText);

    /**
     * Shows a message under a title with an icon; the dialog has no button.
     *
     * @param context     The context in which the dialog should run. This must not be null.
     * @param iconId      Drawable resource ID of the icon
     * @param dialogTitle Dialog's title (optional value)
     * @param message     Message to show
     * @return Message dialog wrapped in {@link DialogWrapper}
     * @throws IllegalArgumentException if context is null
     */
    DialogWrapper showMessage(Context context, int iconId, String dialogTitle, String message);


}
