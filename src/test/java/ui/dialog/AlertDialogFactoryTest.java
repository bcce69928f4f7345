/*
 * Drives the dialog factory inside a Robolectric activity and checks what the user would see. One
 * test shows a confirm dialog, presses its negative button and checks that the click listener and
 * then the dismissal listener each record one event, in that order. The other puts a licence view
 * in a custom-view dialog, opens the licence from it, and checks that dismissing the outer dialog
 * also closes the licence and leaves the view's dialog field null.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evdenor.ixlanor.R;

import java.util.ArrayList;
import java.util.List;

import app.media.AndroidResourceReader;
import app.media.FileStorage;
import logging.LoggerImpl;
import main.LicenseView;
import main.NoOpClickListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogFactoryTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AlertDialogFactory factory = new AlertDialogFactory();
    private final List<String> events = new ArrayList<>();

    @Test
    public void confirmDialogShowsAndReportsTheButtonAndItsDismissal() {
        DialogWrapper wrapper = factory.createConfirmDialog(activity, "Delete?", "Photo", "Yes", "No",
                (dialog, which) -> events.add("click " + which));
        wrapper.addListener(dialog -> events.add("dismissed"));
        assertTrue(wrapper.dialog.isShowing());
        assertEquals("Photo", shadowOf(wrapper.dialog).getTitle());

        wrapper.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismiss listener is told through a message on the main looper, so idling the looper
        // is what lets "dismissed" be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The click event comes first because the button's listener runs before the dialog
        // dismisses itself.
        assertEquals(List.of("click " + DialogInterface.BUTTON_NEGATIVE, "dismissed"), events);
        assertFalse(wrapper.dialog.isShowing());
    }

    @Test
    public void licenceViewOpensTheLicenceAndClosesItWithItsDialog() {
        LoggerImpl logger = new LoggerImpl();
        LicenseView licenseView = new LicenseView(activity, factory,
                new AndroidResourceReader(logger, activity, new FileStorage(logger)));
        DialogWrapper outer = factory.createCustomViewDialog(activity, licenseView, "Licences", "Close",
                new NoOpClickListener());

        licenseView.findViewById(R.id.main_licenses_navigation_close_button).performClick();
        // The button opens a second dialog, so the latest dialog Robolectric has seen is the
        // licence.
        Dialog licence = ShadowDialog.getLatestDialog();
        assertTrue(licence.isShowing());
        assertEquals("Apache License 2.0", shadowOf(licence).getTitle());

        outer.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licence.isShowing());
        assertFalse(outer.dialog.isShowing());
        assertNull(licenseView.dialog);
    }
}
