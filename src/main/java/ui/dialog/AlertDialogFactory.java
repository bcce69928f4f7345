/*
 * Builds AlertDialogs for the DialogFactory methods by writing straight into the builder's
 * parameter object and returns each one in a DialogWrapper. Text goes through createMessageView
 * and custom views through wrapInScrollView, so each body set here is a padded vertical
 * LinearLayout inside a ScrollView. Each method first rejects a null context. Only
 * createCustomViewDialog hands a Dismissible, the LicenseView, to the wrapper, so only that view
 * is dismissed together with its dialog.
 */
package ui.dialog;

import main.LicenseView;
import main.NoOpClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds dialogs by filling the builder's parameters directly: c is the icon, d the title, p the
 * content view, f/g the positive button, h/i the negative button, j/k the neutral button, m the
 * list items, o the item listener, r the checked item and q the single choice flag.
 */
public final class AlertDialogFactory implements DialogFactory {

    /**
     * Pads the view and places it in a vertical LinearLayout inside a ScrollView whose scrollbar
     * stays visible. The vertical padding is split: with a vertical dimension of 20 px the view
     * gets 10 on top and 20 below, and the scroll view adds another 10 on top, giving 20 above and
     * below the content. The cast cuts the float dimensions to whole pixels.
     */
    public static ScrollView wrapInScrollView(Context context, View view, LinearLayout wholeLayout) {
        // horizontal and vertical dialog padding dimensions
        int padding = (int) context.getResources().getDimension(2131099795);
        int patingVertical = (int) context.getResources().getDimension(2131099796);
        view.setPadding(padding, patingVertical / 2, padding, patingVertical);
        wholeLayout.addView(view);
        wholeLayout.setOrientation(LinearLayout.VERTICAL);

        ScrollView mainView = new ScrollView(context);
        mainView.addView(wholeLayout);
        mainView.setScrollbarFadingEnabled(false);
        mainView.setPadding(0, patingVertical / 2, 0, 0);

        return mainView;
    }

    /**
     * Puts plain or styled text in a TextView with a fixed text appearance, so the spans of a
     * Spanned message are kept, and hands it to wrapInScrollView in a fresh layout.
     */
    public static ScrollView createMessageView(Context context, CharSequence message) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextAppearance(2131886647);

        LinearLayout wholeLayout = new LinearLayout(context);

        return wrapInScrollView(context, textView, wholeLayout);
    }

    @Override
    public DialogWrapper createConfirmDialog(Context context, String message, String title, String btnTextConfirm, String btnTextCancel,
                                                   DialogInterface.OnClickListener onClickListener) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        if (onClickListener == null) {
            throw new IllegalArgumentException("onClickListener cannot be null.");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;

        // A null title leaves the title unset, while an empty string is still written.
        if (title != null) {
            params.d = title;
        }
        params.p = createMessageView(context, message);
        params.f = btnTextConfirm;
        // The same listener serves both buttons and tells them apart by the which argument it
        // receives.
        params.g = onClickListener;
        params.h = btnTextCancel;
        params.i = onClickListener;
        AlertDialog alertDialog = builder.b();

        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public DialogWrapper createSpannedDialog(Context context, Spanned content, String title,
                                                   String buttonText) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        // Unlike createConfirmDialog, this method rejects null text.
        if (content == null) {
            throw new IllegalArgumentException("content cannot be null.");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;

        if (title != null) {
            params.d = title;
        }
        params.p = createMessageView(context, content);
        params.f = buttonText;
        // The sole button gets no listener of its own.
        params.g = null;
        AlertDialog alertDialog = builder.b();

        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public DialogWrapper createCustomViewDialog(Context context, LicenseView licenseView, String title,
                                                      String positiveBtn, NoOpClickListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;

        if (title != null) {
            params.d = title;
        }

        // The positive button is added only when its text is neither null nor empty.
        if (!TextUtils.isEmpty(positiveBtn)) {
            params.f = positiveBtn;
            params.g = listener;
        }

        // negative and neutral buttons are never given a text here
        if (!TextUtils.isEmpty(null)) {
            params.h = null;
            params.i = listener;
        }

        if (!TextUtils.isEmpty(null)) {
            params.j = null;
            params.k = listener;
        }

        LinearLayout mainLayout = new LinearLayout(context);
        final ScrollView ScrollViewConditrol = wrapInScrollView(context, licenseView, mainLayout);
        params.p = ScrollViewConditrol;

        AlertDialog alertDialog = builder.b();

        // The LicenseView is the wrapper's Dismissible, so dismissing the dialog also dismisses
        // it.
        return new DialogWrapper(alertDialog, licenseView);
    }

    @Override
    public DialogWrapper createLayoutDialog(Context context, int layoutId, String title, String positiveBtn) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;

        if (title != null) {
            params.d = title;
        }

        LinearLayout mainLayout = new LinearLayout(context);
        // The layout is inflated against mainLayout without attaching, so its root's layout
        // parameters are read as LinearLayout ones; wrapInScrollView then adds it.
        final ScrollView ScrollViewConditrol = wrapInScrollView(context,
                LayoutInflater.from(context).inflate(layoutId, mainLayout, false), mainLayout);

        params.p = ScrollViewConditrol;
        // Set without an emptiness check, unlike the custom view and list dialogs.
        params.f = positiveBtn;
        params.g = null;

        AlertDialog alertDialog = builder.b();

        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public DialogWrapper showMessage(Context context, int iconId, String title, String message) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;

        // No button is set, so this dialog has no buttons.
        params.c = iconId;
        if (title != null) {
            params.d = title;
        }
        params.p = createMessageView(context, message);
        AlertDialog alertDialog = builder.b();

        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public DialogWrapper createListDialog(Context context, String title, CharSequence[] listItems,
                                                 int checkedItem, String btnTextConfirm, DialogInterface.OnClickListener onClickListener,
                                                 DialogInterface.OnClickListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        if (onClickListener == null) {
            throw new IllegalArgumentException("onClickListener cannot be null.");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;

        if (title != null) {
            params.d = title;
        }

        // A null or empty text leaves the dialog without a positive button.
        if (!TextUtils.isEmpty(btnTextConfirm)) {
            params.f = btnTextConfirm;
            params.g = onClickListener;
        }

        // negative and neutral buttons are never given a text here
        if (!TextUtils.isEmpty(null)) {
            params.h = null;
            params.i = onClickListener;
        }

        if (!TextUtils.isEmpty(null)) {
            params.j = null;
            params.k = onClickListener;
        }

        // Row taps go to listener, not to onClickListener, and checkedItem is the row marked at
        // first.
        params.m = listItems;
        params.o = listener;
        params.r = checkedItem;
        params.q = true;

        AlertDialog alertDialog = builder.b();

        return new DialogWrapper(alertDialog, null);
    }

    @Override
    public int getCheckedPosition(DialogInterface dialogInterface) {
        // A dialog that is not an AlertDialog fails this cast with a ClassCastException.
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        AbsListView listView = alertDialog.A.e_4;

        if (listView != null) {
            return listView.getCheckedItemPosition();
        }

        // getCheckedItemPosition also gives -1 when no row is checked, so callers see -1 in both
        // cases.
        return -1;
    }
}
