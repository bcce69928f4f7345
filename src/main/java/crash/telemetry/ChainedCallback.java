/*
 * A multi-purpose callback whose int type, fixed at construction, decides how d and f treat the
 * two stored objects, while get builds a PersistentEventLog from two providers. Type 1 pairs an SC
 * target with a zq owner. On success, d links every future in the result's list into one chain on
 * the owner's executor, or runs a dg task at once when the list is null or empty. f passes a
 * failure on only for type 1; other types ignore it.
 */
package crash.telemetry;

import com.google.android.gms.internal.ads.BP;
import com.google.android.gms.internal.ads.Je;
import com.google.android.gms.internal.ads.Kk;
import com.google.android.gms.internal.ads.SC;
import com.google.android.gms.internal.ads.WN;
import com.google.android.gms.internal.ads.dg;
import com.google.android.gms.internal.ads.rm;
import com.google.android.gms.internal.ads.vN;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.xP;
import com.google.android.gms.internal.ads.xq;
import com.google.android.gms.internal.ads.yP;
import com.google.android.gms.internal.ads.yq;
import com.google.android.gms.internal.ads.zP;
import com.google.android.gms.internal.ads.zq;

import java.util.List;
import java.util.concurrent.Executor;

import app.tasks.TaskRunnable;
import chain.ChainCompletion;
import di.ComponentFactory;
import future.ObservableFuture;
import inject.ComponentProvider;
import runtime.RuntimeContext;
import storage.PreferenceStore;

// One class serves several callbacks; the type field selects the behaviour.
public final class ChainedCallback implements ComponentFactory, xP {

    /**
     * Type 1 comes from the SC/zq constructor and type 3 from the WN constructor; otherwise it is
     * whatever the caller passes.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public ChainedCallback(zq owner, SC target) {
        this.type = 1;
        this.first = target;
        this.second = owner;
    }

    public ChainedCallback(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public ChainedCallback(WN source, int[] values) {
        this.type = 3;
        this.first = vN.t(source);
        this.second = values;
    }

    private final void handleError(Throwable error) {
    }

    @Override
    public void d(Object result) {
        switch (type) {
            case 1: {
                List futures = ((wq) result).a;
                SC target = (SC) first;
                zq owner = (zq) second;
                Executor executor = owner.a;
                if (futures != null && !futures.isEmpty()) {
                    // The chain starts from BP.w. Each step wraps the previous chain, so the steps
                    // are linked in list order.
                    ObservableFuture chained = BP.w;
                    for (ObservableFuture step : (List<ObservableFuture>) futures) {
                        // Each pass runs the previous chain through zP.o with an xq for Throwable,
                        // then through zP.t with a yq built from this step, both on the owner's
                        // executor. For example, two futures give zP.t(zP.o(zP.t(zP.o(BP.w, ...),
                        // ...), ...), ...).
                        chained = zP.t(zP.o(chained, Throwable.class, new xq(0, target), executor), new yq(owner, target, step), executor);
                    }
                    ChainCompletion completion = new ChainCompletion(owner, target);
                    // The listener is attached only to the final chain, so one ChainCompletion
                    // serves the whole list.
                    chained.addListener(new yP(chained, 0, completion), executor);
                } else {
                    // A null or empty list skips chaining and hands the target straight to a dg
                    // task.
                    executor.execute(new dg(2, target));
                }
                return;
            }
            default:
                ((rm) result).D0((String) first, (Je) second);
                return;
        }
    }

    @Override
    public void f(Throwable throwable) {
        switch (type) {
            case 1:
                ((SC) first).f(throwable);
                // After the target receives the throwable, a TaskRunnable for the owner is
                // submitted to Kk.f.
                Kk.f.execute(new TaskRunnable(1, (zq) second));
                return;
            default:
                return;
        }
    }

    @Override
    public Object get() {
        // Here both fields must hold ComponentProvider instances, unlike in d and f: the context
        // comes from first and the store from second.
        RuntimeContext context = (RuntimeContext) ((ComponentProvider) this.first).get();
        PreferenceStore store = (PreferenceStore) ((ComponentProvider) this.second).get();
        return new PersistentEventLog(context, store);
    }
}
