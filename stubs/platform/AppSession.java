// Stand-in for the Play services component runtime's application session.
package platform;

import android.app.Application;

public final class AppSession {
    public final Application application;
    public final SessionState state;

    public AppSession(Application application, SessionState state) {
        this.application = application;
        this.state = state;
    }
}
