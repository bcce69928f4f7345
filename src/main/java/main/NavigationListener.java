package main;

import com.google.android.material.navigation.NavigationView;
import com.evdenor.ixlanor.activity.main.IxlaNorActivity;

/**
 * Holds the activity that navigation selections act on.
 */
public final class NavigationListener implements NavigationView.b_2 {

    public final IxlaNorActivity activity;

    public NavigationListener(IxlaNorActivity activity) {
        this.activity = activity;
    }
}
