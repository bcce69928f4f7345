// Stand-in for the Play services component runtime's application binding.
package platform;

import android.app.Application;

public final class AppBinding {
    public final Application application;
    public final AppState state;

    public AppBinding(Application application, AppState state) {
        this.application = application;
        this.state = state;
    }
}
