/*
 * Groups the listener, controller, renderer, timer, reporter, loader, preview session and pending
 * scheduled task that an ad overlay uses, so they can be passed around as one value. Each field is
 * final and is set once by the constructor, with no null checks.
 */
package app.ads.overlay;

import com.google.android.gms.internal.ads.Gr;
import com.google.android.gms.internal.ads.Zd;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.be;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.rm;

import ads.client.OverlayListener;

import java.util.concurrent.ScheduledFuture;

public final class AdOverlayServices
{
    public final PreviewFrameListener session;

    public final OverlayListener listener;

    public final OverlayController callbacks;

    public final Zd banner;

    public final Gr bannerState;

    public final rm renderer;

    public final be timer;

    public final dt reporter;

    public final ai loader;

    /**
     * Only the reference is held here; this class never cancels or waits on the future.
     */
    public final ScheduledFuture pendingTask;

    /**
     * Parameters come in a different order from the fields (listener, callbacks, renderer, banner,
     * timer, session, ...), so callers must match this signature and not the field layout.
     */
    public AdOverlayServices(OverlayListener listener,
                             OverlayController callbacks,
                             rm renderer,
                             Zd banner,
                             be timer,
                             PreviewFrameListener session,
                             Gr bannerState,
                             dt reporter,
                             ai loader,
                             ScheduledFuture pendingTask)
    {
        this.listener = listener;
        this.callbacks = callbacks;
        this.renderer = renderer;
        this.banner = banner;
        this.timer = timer;
        this.session = session;
        this.bannerState = bannerState;
        this.reporter = reporter;
        this.loader = loader;
        this.pendingTask = pendingTask;
    }
}
