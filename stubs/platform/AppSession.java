// Stand-in for the Play services component runtime's application session.
package platform;

import android.app.Application;

public final class AppSession {
    public AppSession(Application application, SessionState state) {
    }
}
