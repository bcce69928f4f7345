/*
 * Shows a view whose button opens a dialog with the Apache license text. The click reads raw
 * license HTML, converts it to styled text with images resolved by HtmlImageGetter, and has
 * DialogFactory build the dialog. The new dialog is kept in one field, and this view registers as
 * its dismiss listener so the field is cleared when it closes; dismiss() closes whatever dialog
 * the field still holds.
 */
package main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evdenor.ixlanor.R;

import app.media.ResourceProvider;
import ui.dialog.DialogDismissListener;
import ui.dialog.DialogFactory;
import ui.dialog.DialogLifecycle;
import ui.dialog.DialogWrapper;
import ui.dialog.Dismissible;
import app.photo.presenter.HtmlImageGetter;

/**
 * Licenses view that shows app licenses.
 */
@SuppressLint("ViewConstructor")
public final class LicenseView extends RelativeLayout implements View.OnClickListener, Dismissible, DialogDismissListener {
    /** Alert manager. */
    public final DialogFactory alertManager;

    /** Data provider for local resources. */
    public final ResourceProvider dataProvider;

    /**
     * Null while no license dialog is open; set by onClick and cleared by onDialogDismissed.
     */
    public DialogLifecycle dialog;

    /**
     * Creates {@link LicenseView}.
     *
     * @param context      Application context.
     * @param alertManager Alert manager.
     * @param dataProvider Provides access to resources.
     */
    public LicenseView(Context context, DialogFactory alertManager, ResourceProvider dataProvider) {
        super(context);
        // Checks run after super because the superclass constructor must be called first.
        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }

        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        this.alertManager = alertManager;
        this.dataProvider = dataProvider;

        // Inflates view layout.
        final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly to it.
        inflater.inflate(R.layout.main_licenses_navigation, this);

        ((Button) findViewById(R.id.main_licenses_navigation_close_button)).setOnClickListener(this);
    }

    /**
     * Dismisses the open dialog, if any.
     */
    @Override
    public void dismiss() {
        // Does nothing when no dialog is open.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // A null result means the raw resource could not be read, and the click fails with an
        // exception.
        String licensesHtml = dataProvider.getLabel(R.raw.apache_2_licence);
        if (licensesHtml == null) {
            throw new RuntimeException("Unable to read apache license html.");
        }

        final Spanned licenses = Html.fromHtml(licensesHtml, 0, new HtmlImageGetter(dataProvider), null);

        final String title = dataProvider.getTitle(R.string.main_licenses_apache_title);
        final String closeButtonText = dataProvider.getTitle(R.string.dialog_close);
        // Each click builds a new dialog; the field then refers only to the latest one.
        final DialogWrapper alert = alertManager.createSpannedDialog(getContext(), licenses, title, closeButtonText);
        dialog = alert;
        // Registering after the field is set ensures a dismissal of this dialog clears it.
        alert.addListener(this);
    }

    @Override
    public void onDialogDismissed(DialogWrapper dialog) {
        // The argument is ignored; whichever dialog is stored is forgotten.
        this.dialog = null;
    }
}
