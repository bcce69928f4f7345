/*
 * Holds a pending result and, when the garbage collector finalizes this holder, passes the
 * result's d field to BasePendingResult.f before normal finalization runs.
 */
package app.util.tasks;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultCleaner {
    public final BasePendingResult pendingResult;

    public PendingResultCleaner(BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.f(this.pendingResult.d);
        super.finalize();
    }
}
