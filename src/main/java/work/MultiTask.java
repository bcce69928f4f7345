/*
 * Runnable that dispatches on kind and passes the int attempt to one of four actions on its
 * target. Kind 0 calls cancel on a SystemForegroundService member. Kind 1 runs one round of a
 * retrying fetch for an L7. Kind 2 calls onWindowVisibilityChanged on the target's B member when
 * it is set. Any other kind calls onAudioFocusChange. The constructor takes attempt before kind.
 */
package work;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.Fm;
import com.google.android.gms.internal.ads.G6;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.wl;

import java.util.concurrent.Future;

public final class MultiTask implements Runnable {
    public final int kind;
    public final int attempt;
    public final Object target;

    public MultiTask(int attempt, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SystemForegroundService) target).z.cancel(attempt);
                return;
            case 1:
                int attemptCount = attempt;
                L7 fetcher = (L7) target;
                // Each retry waits one second longer than the previous one.
                if (attemptCount > 0) {
                    try {
                        // For example, attempt 3 sleeps 3000 ms. An interrupt is swallowed and the
                        // fetch goes ahead at once.
                        Thread.sleep(attemptCount * 1000);
                    } catch (InterruptedException ignored) {}
                }
                G6 g6 = null;
                try {
                    Context context = fetcher.a;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    g6 = tp.d(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                } catch (Throwable unused) {}

                L7 fetcher2 = (L7) target;
                // The latest result is stored even when it is null, replacing any earlier one.
                fetcher2.h = g6;
                attemptCount = attempt;
                // Retry while the result is missing or incomplete, up to the attempt limit.
                if (attemptCount < 4 && (g6 == null || !g6.g0() || g6.r0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !g6.h0() || !g6.q0().E() || g6.q0().A() == -2L)) {
                    int nextAttemptCount = attemptCount + 1;
                    // A retry is submitted through b only while l is set; otherwise the chain
                    // stops here.
                    if (fetcher2.l) {
                        Future future = fetcher2.b.submit(new MultiTask(nextAttemptCount, 1, fetcher2));
                        if (nextAttemptCount == 0) {
                            fetcher2.i = future;
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                dl view = ((wl) target).B;
                if (view != null) {
                    view.onWindowVisibilityChanged(attempt);
                }
                return;
            default:
                ((Fm) target).b.onAudioFocusChange(attempt);
        }
    }
}
