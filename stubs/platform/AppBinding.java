// Stand-in for the Play services component runtime's application binding.
package platform;

import android.app.Application;

public final class AppBinding {
    public AppBinding(Application application, AppState state) {
    }
}
