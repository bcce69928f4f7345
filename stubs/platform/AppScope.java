// Stand-in for the Play services component runtime's application scope.
package platform;

import android.app.Application;

public final class AppScope {
    public AppScope(Application application) {
    }
}
