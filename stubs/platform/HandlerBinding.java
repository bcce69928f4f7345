// Stand-in for the Play services component runtime's main-thread binding.
package platform;

import android.os.Handler;

public final class HandlerBinding {
    public HandlerBinding(AppScope scope, Handler handler, Component component) {
    }
}
