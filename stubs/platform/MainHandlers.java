// Stand-in for the Play services component runtime's main-thread handler.
package platform;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlers {
    public static final Handler main = new Handler(Looper.getMainLooper());
}
