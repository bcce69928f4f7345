/*
 * Runs one of several small jobs chosen by an integer kind, casting the single target object to
 * whatever type that job needs. Most jobs make a few calls on their target and return, covering
 * debug links, executor hand-off, logging, preference reads and analytics triggers. The preload
 * job for kind 5 polls a Vl instance and posts a fresh ActionRunnable of the same kind to the
 * main-thread handler after a delay, until buffering finishes, fails or stops. The countdown job
 * for kind 9 decrements a counter held by an F10 under that object's own lock, so concurrent runs
 * stay consistent.
 */
package app.tasks;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.F10;
import com.google.android.gms.internal.ads.Gl;
import com.google.android.gms.internal.ads.Hl;
import com.google.android.gms.internal.ads.Jl;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Mk;
import com.google.android.gms.internal.ads.Ml;
import com.google.android.gms.internal.ads.Pb;
import com.google.android.gms.internal.ads.Tf;
import com.google.android.gms.internal.ads.Vl;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.Yn;
import com.google.android.gms.internal.ads.Z9;
import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.gl;
import com.google.android.gms.internal.ads.xm;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.LinkedHashMap;

import ads.client.ConfigHolder;
import ads.core.AppContainer;
import ads.util.CameraSizeStrategy;
import ads.util.DebugLog;
import analytics.AnalyticsLogger;
import analytics.AnalyticsService;
import analytics.ServiceHelper;
import analytics.ServiceSettings;
import analytics.SessionHandle;
import app.ads.ExecutorStep;
import app.ads.ExecutorTask;
import clients.ClientHolder;

public final class ActionRunnable implements Runnable {
    /**
     * kind picks the branch in run() and target must be of the type that branch casts to; a
     * mismatch fails with ClassCastException only when run() executes, not at construction.
     */
    public final int kind; public final Object target;
    public ActionRunnable(int kind, Object target) {
        this.kind = kind; this.target = target;
    }
    /**
     * Fixes kind to 11, which has no case of its own and so lands in the default branch that reads
     * the holder's client.
     */
    public ActionRunnable(ClientHolder clientHolder, Bundle bundle) {
        this.kind = 11; this.target = clientHolder;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            // Hands the request's context to the shared debug-link manager and does nothing else.
            case 0:
                DebugLinkRequest debugLinkRequest = (DebugLinkRequest) this.target;
                AppContainer.instance.debugLinks.prepare(debugLinkRequest.context);
                return;

            case 1:
                // Schedules an ExecutorStep of kind 0 for the task on the task's own executor, so
                // that step runs wherever that executor runs it rather than on this thread.
                ExecutorTask executorTask = (ExecutorTask) this.target;
                executorTask.executor.execute(new ExecutorStep(0, executorTask));
                return;

            // getClass() is called only for its side effect of throwing NullPointerException when
            // g is null; its result is discarded.
            case 2:
                ((com.google.android.gms.internal.ads.n_2) this.target).g.getClass();
                return;

            case 3:
                // The whole call sequence on clearcut.a runs while holding the Y9 monitor, so two
                // such tasks for the same Y9 cannot interleave their calls, and nothing is called
                // unless clearcut.b is set.
                Y9 clearcutTask = (Y9) this.target;
                synchronized (clearcutTask) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        Z9 clearcut = clearcutTask.c;
                        if (clearcut.b) {
                            clearcut.a.h0(clearcutTask.a);
                            clearcut.a.X(0);
                            clearcut.a.s(clearcutTask.b);
                            clearcut.a.w0();
                            clearcut.a.c();
                        }
                    } catch (RemoteException remoteException) {
                        // A RemoteException from any call in the sequence is only logged, and the
                        // calls after it are skipped.
                        DebugLog.error("Clearcut log failed", remoteException);
                    }
                }
                return;

            // Calls u() on the Tf target and nothing else.
            case 4:
                ((Tf) this.target).u();
                return;

            case 5:
                // Polls progress for one Vl; each run ends in one of three ways: a delayed re-post
                // of this same job, a failure report with a reason code, or removal of the Vl's
                // cache entry.
                Vl vl = (Vl) this.target;
                String q = Vl.t(vl.z);
                // Reason code handed to vl.l on failure; it stays "error" unless one of the three
                // explicit checks below throws first, for example when a config lookup itself
                // fails.
                String str = "error";
                boolean reschedule = false;
                try {
                    // Mb.E is multiplied by 1000, so a setting of 30 gives a limit of 30000 ms,
                    // compared with the time elapsed since vl.D.
                    long longT =
                            1000L * ((Long) ConfigHolder.instance.settings.a(Mb.E));

                    int tMaxBufferedTime = ((Integer) ConfigHolder.instance.settings.a(Mb.t));
                    boolean cacheable = (Boolean) ConfigHolder.instance.settings.a(Mb.R1);
                    boolean cond1;
                    // All reads and writes of vl's fields below happen under vl's monitor, so
                    // another thread that sets A or changes y under the same monitor is seen
                    // either fully before or fully after these checks.
                    synchronized (vl) {
                        // getClass() only forces a NullPointerException when the clock is absent;
                        // the time itself comes from System.currentTimeMillis().
                        AppContainer.instance.clock.getClass();
                        if (System.currentTimeMillis() - vl.D > longT) {
                            str = "downloadTimeout";
                            throw new IOException("Timeout reached. Limit: " + longT + " ms");
                        }
                        if (vl.A) {
                            str = "externalAbort";
                            throw new IOException("Abort requested before buffering finished. ");
                        }
                        // When B is already set nothing is polled and reschedule stays false, so
                        // the job ends by removing the cache entry.
                        cond1 = vl.B;
                        if (!cond1) {
                            dm dmVar = vl.y;
                            boolean cond3 = dmVar.D != null;
                            // A null D is treated as a released player and fails with the reason
                            // exoPlayerReleased.
                            if (!cond3) {
                                str = "exoPlayerReleased";
                                throw new IOException("ExoPlayer was released during preloading.");
                            }
                            long v = dmVar.D.B();
                            // A non-positive value from B() leaves nothing to compare against yet,
                            // so the job only polls again.
                            if (v > 0L) {

                                long v4 = vl.y.D.A();
                                // vl.E remembers the last value of A() that was reported, so Jl is
                                // posted only when that value changed since the previous report;
                                // if A() reads 500 on two successive polls, only the first posts.
                                if (v4 != vl.E) {
                                    boolean fromCache = v4 > 0L;
                                    boolean v5 = cacheable;
                                    String url = vl.z;

                                    // The extra positions are read only when the Mb.R1 setting is
                                    // on; otherwise they are sent as -1.
                                    long startSeekPosition = v5 ? vl.y.u() : -1L;
                                    long bufferedTime = (v5) ? vl.y.n() : -1L;
                                    int cv = gl.v.get();
                                    int cw = gl.w.get();

                                    long startIndex = -1L;
                                    if (v5) {
                                        dm dmVar2 = vl.y;
                                        // startIndex is 0 when dmVar2.P exists with o set, and
                                        // dmVar2.H otherwise.
                                        startIndex = dmVar2.P != null && dmVar2.P.o ? 0L : dmVar2.H;
                                    }
                                    CameraSizeStrategy.handler.post(new Jl(vl, url, q, v4, v, startIndex, startSeekPosition, bufferedTime, fromCache, cv, cw));
                                    vl.E = v4;
                                }
                                // Once A() reaches B(), for example 800 against 800, Ml is posted
                                // and polling ends; otherwise polling continues only while y.H is
                                // below the Mb.t limit or A() is still non-positive, and if
                                // neither holds the job stops without posting Ml.
                                if (v4 >= v) {
                                    String q2 = vl.z;
                                    CameraSizeStrategy.handler.post(new Ml(vl, q2,  q, v ));
                                } else if (vl.y.H < tMaxBufferedTime || v4 <= 0) {
                                    reschedule = true;
                                }
                            } else {
                                reschedule = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Every exception, including the IOExceptions thrown above, lands here: it is
                    // logged and reported, vl.a() is called, and vl.l gets the reason code with
                    // the detail built by Vl.u; reschedule is still false, so the cache entry is
                    // removed afterwards.
                    DebugLog.warn("Failed to preload url " + vl.z + " Exception: " + e.getMessage());
                    AppContainer.instance.reports.g("VideoStreamExoPlayerCache.preload", e);
                    vl.a();
                    String u = Vl.u(str, e);
                    vl.l(vl.z, q, str, u);
                }
                // A new ActionRunnable is posted instead of reusing this one, and the delay is
                // read from Mb.F on every cycle, so a changed setting applies to the next poll.
                if (reschedule) {
                    // Poll again until enough of the stream is buffered
                    MainThreadHub.handler.postDelayed(new ActionRunnable(5, (Object) vl), (Long) ConfigHolder.instance.settings.a(Mb.F));
                    return;
                }
                // Every path that does not reschedule, success or failure, removes vl.C from
                // cache.v.
                Hl cache = AppContainer.instance.cache;
                Gl entry = vl.C;
                cache.v.remove(entry);
                return;

            // Sends the target string as "ue" together with the SDK version, unless pb.g already
            // contains it; the LinkedHashMap keeps sdkVersion before ue in iteration order.
            case 6:
                int i3 = xm.c0;
                Pb pb = AppContainer.instance.reports.c();
                String ue = (String) this.target;
                if (!pb.g.contains(ue)) {
                    AbstractMap map = new LinkedHashMap();
                    map.put("sdkVersion", pb.f);
                    map.put("ue", ue);
                    pb.b(pb.a(pb.b, map), null);
                }
                return;

            case 7:
                // Re-checks a stored debug link: only when the session reports the device as
                // linked is the stored app id checked against yn's values, and a failed check
                // clears both the linked flag and the app id.
                Yn yn = (Yn) this.target;
                AppContainer appContainer = AppContainer.instance;
                SessionState sessionState = appContainer.reports.d();
                // Each read of debugLinked or linkedAppId happens under the session's lock and
                // only after waitForLoad() returns.
                sessionState.waitForLoad();
                boolean c;
                synchronized (sessionState.lock) {
                    c = sessionState.debugLinked;
                }
                if (c) {
                    DebugLinkManager debugLinkManager = appContainer.debugLinks;
                    String p;
                    SessionState v2 = appContainer.reports.d();
                    v2.waitForLoad();
                    synchronized (v2.lock) {
                        p = v2.linkedAppId;
                    }
                    if (!(debugLinkManager.checkLink(yn.v, p, yn.w.apiKey))) {
                        appContainer.reports.d().setDebugLinked(false);
                        appContainer.reports.d().setLinkedAppId("");
                    }
                }
                return;

            case 8:
                // TextUtils.isEmpty treats null and "" alike, so either one fails the Mk target
                // with a new Exception; any other value is passed to b().
                String preferenceValue = AppContainer.instance.reports.d().currentSettings().e;
                if (TextUtils.isEmpty(preferenceValue)) {
                    ((Mk) this.target).c(new Exception());
                } else {
                    ((Mk) this.target).b(preferenceValue);
                }
                return;

            case 9:
                countDown();
                return;

            case 10:
                // A trigger starts only when triggerEligibility() returns 1: any existing session
                // handle is cancelled first, then a SessionRunnable of kind 2 runs on a new
                // thread; any other value only logs a warning.
                AnalyticsService triggerConfig = (AnalyticsService) this.target;
                ServiceSettings adsConfig = triggerConfig.settings;
                ServiceHelper requestHandler = triggerConfig.helper;
                AnalyticsService.checkComponent(adsConfig);
                adsConfig.checkOnWorker();
                if (adsConfig.triggerEligibility() == 1) {
                    AnalyticsService.checkHelper(requestHandler);
                    requestHandler.checkOnWorker();
                    SessionHandle alarmManager = requestHandler.sessionHandle;
                    if (alarmManager != null) {
                        alarmManager.cancel();
                    }
                    AnalyticsService.checkHelper(requestHandler);
                    SessionRunnable alarmTask = new SessionRunnable(2, requestHandler);
                    new Thread(alarmTask).start();
                } else {
                    AnalyticsLogger triggerLog = triggerConfig.logger;
                    AnalyticsService.checkLogger(triggerLog);
                    triggerLog.warn.log("registerTrigger called but app not eligible");
                }
                return;

            // Reached for kind 11 and any unlisted kind; getClass() on client only throws
            // NullPointerException when the client is null.
            default:
                ((ClientHolder) this.target).client.getClass();
                return;

        }
    }
    /**
     * Decrements the counter l under the lock object f100.a and acts only when it reaches zero or
     * below; once m is set, further calls change nothing. Starting from l = 2, the first call
     * leaves 1 and returns, the second reaches 0 and calls f100.a(), and a third would reach -1
     * and store an IllegalStateException in n.
     */
    private final void countDown() {
        F10 f100 = (F10) this.target;
        Object obj = f100.a;
        synchronized (obj) {
            if (f100.m) {
                return;
            }
            long j = f100.l - 1;
            f100.l = j;
            if (j > 0) {
                return;
            }
            if (j < 0) {
                IllegalStateException illegalStateException = new IllegalStateException();
                Object obj2 = f100.a;
                // This lock is the same object already held, and Java monitors are reentrant, so
                // it does not block.
                synchronized (obj2) {
                    f100.n = illegalStateException;
                }
            } else {
                f100.a();
            }
        }
    }
}
