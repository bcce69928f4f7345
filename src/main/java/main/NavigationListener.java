/*
 * Handles drawer item picks by opening the privacy policy or a licenses dialog, using the
 * activity's presenter for resources and dialog creation.
 */
package main;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.evdenor.ixlanor.R;
import com.evdenor.ixlanor.activity.main.IxlaNorActivity;

import ui.dialog.DialogWrapper;

/**
 * Handles the drawer's items; the drawer closes after each pick.
 */
public final class NavigationListener implements NavigationView.b_2 {
    public final IxlaNorActivity activity;

    public NavigationListener(IxlaNorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The activity's presenter must be a MainPresenter, or this cast throws.
        final MainPresenter presenter = (MainPresenter) activity.presenter;
        final int id = item.getItemId();
        if (id == R.id.nav_privacy_policy) {
            presenter.openPrivacyPolicy(true);
        } else if (id == R.id.nav_licenses) {
            // The view inside the dialog opens its own license dialog from its button.
            final LicenseView licenseView = new LicenseView(activity, presenter.alertManager, presenter.dataProvider);
            final DialogWrapper dialog = presenter.alertManager.createCustomViewDialog(activity, licenseView,
                    presenter.dataProvider.getTitle(R.string.main_licenses_title),
                    presenter.dataProvider.getTitle(R.string.dialog_close), new NoOpClickListener());
            // The presenter tracks open dialogs; its onDialogDismissed removes this one from that
            // list.
            presenter.dialogListeners.add(dialog);
            dialog.show(presenter);
        }
        activity.drawerLayout.d();
        // Returns false for every item, including ids matched by neither branch.
        return false;
    }
}
