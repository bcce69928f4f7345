/*
 * A Callable that removes the entry for key from AdOverlayInfoParcel.U and reports an exception
 * when remove returned a non-null value. The leftover entry is therefore both cleared and flagged.
 * call always returns null.
 */
package app.ads.overlay;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.concurrent.Callable;

import core.AppContainer;

public final class OverlayCleanupTask implements Callable
{
    public final long key;

    public OverlayCleanupTask(long key)
    {
        this.key = key;
    }

    @Override
    public final Object call()
    {
        boolean containsKey = AdOverlayInfoParcel.U.remove(key) != null;

        if(containsKey)
        {
            AppContainer.core.reporter.report("AdOverlayObjectsCleanupTask",
                                              new Exception("Key was non-null in " +
                                                            "AdOverlayObjectsCleanupTask"));
        }

        return null;
    }
}
