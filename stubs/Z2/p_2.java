// Stand-in for Play Core's connection to the Play Store service: the handler its calls run on.
package Z2;

import android.os.Handler;
import android.os.Looper;

public final class p_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
