// Stand-in for the Play services component runtime's main-thread binding.
package platform;

import android.os.Handler;

public final class HandlerBinding {
    public final AppScope scope;
    public final Handler handler;
    public final Component component;

    public HandlerBinding(AppScope scope, Handler handler, Component component) {
        this.scope = scope;
        this.handler = handler;
        this.component = component;
    }
}
