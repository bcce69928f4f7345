package main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evdenor.ixlanor.activity.main.IxlaNorActivity;

/**
 * Listens to view state changes of left hand side navigation.
 */
public final class DrawerToggleListener extends compat.DrawerToggle {

  /**
   * Creates {@link DrawerToggleListener}.
   * @param activity Current activity.
   * @param drawerLayout Drawer layout that contains navigation.
   */
  public DrawerToggleListener(IxlaNorActivity activity, DrawerLayout drawerLayout) {
    super(activity, drawerLayout);
  }

  // Drawer opened: full position, delegate gets the opened-state value.
  @Override
  public void b(View drawerView) {
    // One means fully open, zero fully closed, matching the argument passed in c.
    d(1.0F);
    a.e(e);
  }

  // Drawer closed: zero position, delegate gets the closed-state value.
  @Override
  public void c(View drawerView) {
    d(0.0F);
    a.e(d);
  }
}
