// Stand-in for the Play Core review manager: the handler its results arrive on.
package cache;

import android.os.Handler;
import android.os.Looper;

public final class CacheKey {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
