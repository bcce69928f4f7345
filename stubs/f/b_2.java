// Stand-in for AppCompat's ActionBarDrawerToggle under the name that main.DrawerToggleListener
// extends; the toggle itself is compat.DrawerToggle.
package f;

import androidx.drawerlayout.widget.DrawerLayout;

import compat.DrawerToggle;
import compat.Lifecycle;

public class b_2 extends DrawerToggle {

    public b_2(Lifecycle activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
    }
}
