// Stand-in for the Play Core review manager: its review service client and the handler that the
// review flow's result comes back on.
package cache;

import android.os.Handler;
import android.os.Looper;

import Y2.h_2;

public final class CacheKey {
    public final h_2 a;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CacheKey(h_2 service) {
        a = service;
    }
}
