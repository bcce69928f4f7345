/*
 * Routes calls from many callback, supplier and parser interfaces onto one (kind, target) pair.
 * Each constructor fixes both values, and each interface method either casts target to the type it
 * needs or switches on kind to choose a branch, so a method works only on an instance built with a
 * matching target and otherwise fails with ClassCastException. Besides one-line forwarding, it
 * parses MP4-embedded WebVTT cue boxes into a list, gathers adapter and config entries into an
 * asynchronous result, wires a dependency-graph node through a delegate provider, and permutes a
 * 256-byte table from a key. Flags and runtime state come from the ConfigHolder.INSTANCE and
 * ServiceRegistry.INSTANCE singletons.
 */
package crash.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.gms.internal.ads.AN;
import com.google.android.gms.internal.ads.BC;
import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.GP;
import com.google.android.gms.internal.ads.Gx;
import com.google.android.gms.internal.ads.Iq;
import com.google.android.gms.internal.ads.Jq;
import com.google.android.gms.internal.ads.Kj;
import com.google.android.gms.internal.ads.Lk;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Mk;
import com.google.android.gms.internal.ads.Mr;
import com.google.android.gms.internal.ads.Ok;
import com.google.android.gms.internal.ads.Qb;
import com.google.android.gms.internal.ads.Qo;
import com.google.android.gms.internal.ads.S3_2;
import com.google.android.gms.internal.ads.T3_2;
import com.google.android.gms.internal.ads.TI;
import com.google.android.gms.internal.ads.Tm;
import com.google.android.gms.internal.ads.VE;
import com.google.android.gms.internal.ads.YH;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.a7;
import com.google.android.gms.internal.ads.aG;
import com.google.android.gms.internal.ads.b3_2;
import com.google.android.gms.internal.ads.bO;
import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.gH;
import com.google.android.gms.internal.ads.h00;
import com.google.android.gms.internal.ads.h3_2;
import com.google.android.gms.internal.ads.hH;
import com.google.android.gms.internal.ads.ho;
import com.google.android.gms.internal.ads.i00;
import com.google.android.gms.internal.ads.io;
import com.google.android.gms.internal.ads.ky;
import com.google.android.gms.internal.ads.lI;
import com.google.android.gms.internal.ads.mP;
import com.google.android.gms.internal.ads.qH;
import com.google.android.gms.internal.ads.qP;
import com.google.android.gms.internal.ads.rP;
import com.google.android.gms.internal.ads.vN;
import com.google.android.gms.internal.ads.wD;
import com.google.android.gms.internal.ads.xP;
import com.google.android.gms.internal.ads.yC;
import com.google.android.gms.internal.ads.yN;
import com.google.android.gms.internal.ads.zzboj;

import appcontext.ContextSupplier;
import async.AsyncResult;
import ads.client.ConfigHolder;
import payload.PayloadSource;
import provider.ScopedSupplier;
import provider.ValueHolder;
import app.di2.ScopedProvider;
import services.ServiceRegistry;
import util.ObjectPair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DispatchAdapter implements ScopedSupplier, com.google.android.gms.internal.ads.X_2, f3_2, Ok, xP, Tm,
        YH, Es, mP, ky, ScopedProvider {
    /**
     * Chooses the branch in d, f, c_4, get and a. The dedicated constructors fix it at 2, 3, 12 or
     * 13, none of which those switches test, so such instances take the default branches.
     */
    public final int kind;
    /**
     * Every method casts this to its own expected type; both fields are final, so the pairing
     * holds for the instance's lifetime.
     */
    public final Object target;

    /**
     * The caller must pass a target whose type matches what the methods selected by kind will cast
     * it to.
     */
    public DispatchAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreFailure(Throwable t) {
    }

    private final void discardFailure(Throwable t) {
    }

    @Override
    public void d(Object result) {
        switch (kind) {
            case 5: {
                // Kind 5 removes its target from the static Kj.l collection, which is the same
                // action f takes on failure, so the entry is dropped whichever way the result
                // settles.
                Kj.l.remove((AsyncResult) target);
                return;
            }
            case 7: {
                Qo qo = (Qo) target;
                String response = (String) result;
                qH qh = qo.C;
                TI ti = qo.B;
                hH hHVar = qo.z;
                ZG zg = qo.A;
                // Passes the response string to ti.c together with Qo's hH and ZG fields, an empty
                // string and ZG's c field. The resulting list goes to qh.b with code 2 or 1,
                // depending on ServiceRegistry's runtime check of qo.v.
                ArrayList b10 = ti.c(hHVar, zg, false, "", response, zg.c);
                qh.b(ServiceRegistry.INSTANCE.runtime.a(qo.v) ? 2 : 1, b10);
                return;
            }
            default: {
                ((lI) target).f();
                return;
            }
        }
    }

    @Override
    public Object c_5(Object p0) {
        // Dispatches each gH entry in hh.b.x by its name. listeners.first maps names to io
        // handlers that take the raw JSONObject, and listeners.second maps names to ho handlers
        // that take a flat String map. A name present in both goes only to first, and entries with
        // a null JSONObject or an unknown name are skipped.
        Iq iq = (Iq) target;
        hH hh = (hH) p0;
        ObjectPair listeners = iq.d;
        Iterator it = ((ArrayList) hh.b.x).iterator();
        while (it.hasNext()) {
            gH gh = (gH) it.next();
            String str = gh.a;
            JSONObject jSONObject = gh.b;
            if (((Map) listeners.first).containsKey(str) && jSONObject != null) {
                io ioVar = (io) ((Map) listeners.first).get(str);
                ioVar.e(jSONObject);
            } else if (((Map) listeners.second).containsKey(str) && jSONObject != null) {
                ho hoVar = (ho) ((Map) listeners.second).get(str);
                // Each top-level value is converted with optString, so nested objects arrive as
                // their JSON text and numbers as decimal strings; e.g. {"a":1,"b":{"c":2}} becomes
                // a→"1" and b→"{"c":2}".
                HashMap values = new HashMap<>();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    String value = jSONObject.optString(name);
                    if (value != null) {
                        values.put(name, value);
                    }
                }
                hoVar.a(values);
            }
        }
        // Returns its argument unchanged, so this step acts only through the listener calls.
        return hh;

    }

    @Override
    public void c_4(Object p0) {
        switch (kind) {
            // Kind 9 passes target as a Context to Mr.p; every other kind ignores target and calls
            // g on the argument.
            case 9: {
                ((Mr) p0).p((Context) target);
                return;
            }
            default: {
                ((i00) p0).g();
                return;
            }
        }
    }

    @Override
    public AsyncResult a_7() {
        VE ve = (VE) target;
        ConfigHolder config = ConfigHolder.INSTANCE;
        // Flag Mb.Ua decides whether ve.e.f is lowercased with Locale.ROOT, which keeps the result
        // independent of the device locale; the same string keys the lookups in both branches
        // below.
        String lowerCase = (Boolean) config.config.a(Mb.Ua) ? ve.e.f.toLowerCase(Locale.ROOT) : ve.e.f;
        Bundle bundle;
        // With Mb.E1 set, gx.v is copied into a new Bundle while holding gx's lock, so later
        // changes to gx.v do not reach the result; otherwise the bundle starts empty.
        if ((Boolean) config.config.a(Mb.E1)) {
            Gx gx = ve.h;
            synchronized (gx) {
                bundle = new Bundle(gx.v);
            }
        } else {
            bundle = new Bundle();
        }
        ArrayList arrayList = new ArrayList<>();
        // Mb.N1 picks how entries are collected. When it is off, each adapter entry becomes one
        // element built by ve.c; when it is on, adapter and config entries are merged by key under
        // yCVar2's lock.
        if (!(Boolean) config.config.a(Mb.N1)) {
            yC yCVar = ve.c;
            yN adapters = yCVar.a(ve.j, lowerCase);
            AN entries = adapters.v;
            // adapters.v caches the entry view: c() builds it once and stores it, so later calls
            // reuse it.
            if (entries == null) {
                entries = adapters.c();
                adapters.v = entries;
            }
            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                Bundle extras = ve.e.d.H;
                // The per-key extras bundle is looked up only when ve.e.d.H exists; otherwise null
                // is passed.
                arrayList.add(ve.c(key, value, extras != null ? extras.getBundle(key) : null, true, true));
            }
            bO configs;
            synchronized (yCVar) {
                // An empty runtime string, meaning null or zero length per TextUtils.isEmpty,
                // selects bO.B instead of deriving configs from yCVar.b.
                if (TextUtils.isEmpty(ServiceRegistry.INSTANCE.runtime.d().h().e)) {
                    configs = bO.B;
                } else {
                    configs = yN.b(yCVar.b);
                }
            }
            ve.d(arrayList, configs);
        } else {
            yC yCVar2 = ve.c;
            String name = ve.j;
            HashMap wrapped;
            synchronized (yCVar2) {
                yN adapters = yCVar2.a(name, lowerCase);
                bO configs = yCVar2.c(lowerCase);
                wrapped = new HashMap<>();
                AN entries = adapters.v;
                if (entries == null) {
                    entries = adapters.c();
                    adapters.v = entries;
                }
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    String key = (String) entry.getKey();
                    // Only adapter keys that also have a config survive. Each gets a BC carrying
                    // the config's b, c and d plus the first Bundle of the adapter's list, or an
                    // empty Bundle when that list is null or empty.
                    if (configs.containsKey(key)) {
                        BC known = (BC) configs.get(key);
                        List ownedList = (List) entry.getValue();
                        wrapped.put(key, new BC(key, known.b, known.c, known.d,
                                ownedList != null && !ownedList.isEmpty() ? (Bundle) ownedList.get(0) : new Bundle()));
                    }
                }
                AN configEntries = configs.v;
                if (configEntries == null) {
                    configEntries = configs.c();
                    configs.v = configEntries;
                }
                // Add the remaining configs that are flagged to be included on their own.
                for (Iterator it = configEntries.l_4(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    // Example: adapter keys {A, B} and configs {A, C with d true, D with d false}
                    // give wrapped {A merged, C}; B is dropped for lacking a config and D for its
                    // false flag.
                    if (!wrapped.containsKey(key) && ((BC) entry.getValue()).d) {
                        wrapped.put(key, (BC) entry.getValue());
                    }
                }
            }
            ve.d(arrayList, wrapped);
        }
        // Both branches have filled arrayList and passed it to ve.d before vN.t combines it. The
        // rP call receives its qP continuation, built from a7 over the same list and bundle with
        // ve.a, before x() starts it; the started call is what gets returned.
        vN futures = vN.t(arrayList);
        a7 instance = new a7(arrayList, 1, bundle);
        GP executor = ve.a;
        rP asyncCall = new rP(futures, true, false);
        asyncCall.K = new qP(asyncCall, instance, executor);
        asyncCall.x();
        return asyncCall;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                // Kind 0 wraps the ValueHolder's PayloadSource in a fresh PayloadHandle on each
                // call.
                return new PayloadHandle((PayloadSource) ((ValueHolder) target).value);
            }
            default: {
                String packageName = ((Context) ((ContextSupplier) target).get()).getPackageName();
                // Any other kind returns the supplied Context's package name, throwing rather than
                // returning null so callers can rely on a non-null value.
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
            }
        }

    }

    public DispatchAdapter(h00 source, Object target, long value) {
        // Fixes kind 12 and keeps target; source and value are not stored.
        this.kind = 12;
        this.target = target;
    }

    public DispatchAdapter() {
        // Kind 2 owns a fresh wD, which h casts target to and reuses as its reader on every call.
        this.kind = 2;
        this.target = new wD();
    }

    /**
     * Kind 13 builds a graph node that needs a provider whose implementation depends on the node
     * itself. Target is created as an empty DelegateProvider, handed to the node, and filled with
     * the wired provider only at the end, which breaks the cycle.
     */
    public DispatchAdapter(graph.GraphComponent component, graph.GraphInput input) {
        this.kind = 13;
        util.InstanceFactory baseFactory = component.baseFactory;
        graph.CachedProvider firstProvider = graph.CachedProvider.of(new adapters.TypedBinding(1, baseFactory));
        // A null input fails with NullPointerException before the node or any wiring is built.
        if (input == null) {
            throw new NullPointerException("instance cannot be null");
        }
        util.InstanceFactory inputFactory = new util.InstanceFactory(input);
        this.target = new graph.DelegateProvider();
        util.InstanceFactory rootFactory = component.baseFactory;
        graph.CachedProvider nodeProvider = component.nodeProvider;
        graph.GraphModule module = component.module;
        graph.CachedProvider sharedProvider = component.sharedProvider;
        graph.GraphNode node = new graph.GraphNode(rootFactory, firstProvider, nodeProvider, module,
                (graph.DelegateProvider) this.target, sharedProvider);
        Object delegateTarget = this.target;
        // firstProvider goes to the node, this binding and the wiring factory, so all three
        // receive the same provider object.
        adapters.PairedBinding binding = new adapters.PairedBinding(firstProvider, 6, node);
        graph.CachedProvider extraProvider = component.extraProvider;
        graph.CachedProvider wired = graph.CachedProvider.of(
                new wiring.WiringFactory(rootFactory, extraProvider, firstProvider, sharedProvider, inputFactory, binding));
        // The delegate may be set only once; a non-null delegate here raises
        // IllegalStateException.
        if (((graph.DelegateProvider) delegateTarget).delegate != null) {
            throw new IllegalStateException();
        }
        ((graph.DelegateProvider) delegateTarget).delegate = wired;
    }

    /**
     * Kind 3 follows the RC4 key-scheduling steps to turn key into a 256-byte permutation. It
     * starts from the identity table, then for each index i advances j by S[i] plus key[i mod key
     * length], keeps j in 0..255, and swaps S[i] and S[j].
     */
    public DispatchAdapter(byte[] key) {
        this.kind = 3;
        this.target = new byte[256];
        for (int i2 = 0; i2 < 256; i2++) {
            ((byte[]) this.target)[i2] = (byte) i2;
        }
        // Key scheduling: permute the 256-byte state with the key.
        int i3 = 0;
        // Key bytes repeat cyclically, and an empty key throws ArithmeticException from the
        // modulo. Example with key {1}: i=0 gives j=1, swapping to S[0]=1 and S[1]=0; i=1 gives
        // j=1+0+1=2, leaving S[1]=2 and S[2]=0.
        for (int i4 = 0; i4 < 256; i4++) {
            byte[] bArr = (byte[]) this.target;
            byte b10 = bArr[i4];
            // Java bytes are signed, so b10 and the key byte may be negative; & 255 keeps the low
            // eight bits, e.g. 5 + (-6) + 0 = -1 becomes 255.
            i3 = (i3 + b10 + key[i4 % key.length]) & 255;
            bArr[i4] = bArr[i3];
            bArr[i3] = b10;
        }
    }

    @Override
    public void e() {
        com.google.android.gms.internal.ads.w_2 w_2 = (com.google.android.gms.internal.ads.w_2) target;
        // Acts only while w_2.m1 is non-null, then calls B0 with 0 and 1.
        if (w_2.m1 != null) {
            w_2.B0(0, 1);
        }
    }

    @Override
    public void f(Throwable th) {
        switch (kind) {
            case 5: {
                // Failure clears the same Kj.l entry that d clears on success; all other kinds
                // ignore the throwable.
                Kj.l.remove((AsyncResult) target);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void i(String s, int i, String str, boolean z) {
        ((Lk) target).d();
    }

    @Override
    public void h(byte[] bArr, int i, int i2, h3_2 output) {
        wD wDVar = (wD) this.target;
        wDVar.h(i + i2, bArr);
        wDVar.j(i);
        ArrayList arrayList = new ArrayList();
        while (wDVar.s() > 0) {
            Qb.k("Incomplete Mp4Webvtt Top Level box header found.", wDVar.s() >= 8);
            // remaining is the first u() value minus the 8 header bytes the check above requires;
            // the next u() gives the type compared below.
            int remaining = wDVar.u() - 8;
            // Cue box ('vttc'); other top-level boxes are skipped.
            if (wDVar.u() == 1987343459) {
                CharSequence text = null;
                Jq cueBuilder = null;
                int payloadSize;
                // Each child yields a u() size, a u() type and then size minus 8 bytes decoded as
                // UTF-8. remaining loses 8 in the body and payloadSize in the update. Example: a
                // first u() of 21 gives remaining 13, and one child of size 13 leaves 13 - 8 - 5 =
                // 0, ending the loop.
                for (; remaining > 0; remaining -= payloadSize) {
                    Qb.k("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = wDVar.u();
                    int boxType = wDVar.u();
                    remaining -= 8;
                    payloadSize = boxSize - 8;
                    byte[] data = wDVar.a;
                    int position = wDVar.b;
                    String constant = aG.a;
                    String str = new String(data, position, payloadSize, StandardCharsets.UTF_8);
                    wDVar.k(payloadSize);
                    // 'sttg' carries cue settings, 'payl' the cue text.
                    if (boxType == 1937011815) {
                        S3_2 s3_2 = new S3_2();
                        T3_2.f(str, s3_2);
                        cueBuilder = s3_2.a();
                    } else if (boxType == 1885436268) {
                        text = T3_2.a(null, str.trim(), Collections.emptyList());
                    }
                }
                // A cue with no text child gets an empty string. Without a settings child, the cue
                // is built from a fresh S3_2 holding only the text.
                if (text == null) {
                    text = "";
                }
                br brVar;
                if (cueBuilder != null) {
                    cueBuilder.a = text;
                    brVar = cueBuilder.a();
                } else {
                    Pattern pattern = T3_2.a;
                    S3_2 s3_22 = new S3_2();
                    s3_22.c = text;
                    brVar = s3_22.a().a();
                }
                arrayList.add(brVar);
            } else {
                // Boxes that are not cues are passed over by calling k with their remaining
                // length.
                wDVar.k(remaining);
            }
        }
        // Every cue found is delivered in one b3_2 through output.c_4; the list is empty when no
        // cue box was present.
        output.c_4(new b3_2(arrayList, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public void a() {
        switch (kind) {
            case 1: {
                com.google.android.gms.internal.ads.w_2 renderer = (com.google.android.gms.internal.ads.w_2) this.target;
                Surface surface = renderer.m1;
                if (surface != null) {
                    com.google.android.gms.internal.ads.V_2 listener = renderer.Z0;
                    Handler handler = listener.a;
                    if (handler != null) {
                        // The timestamp is taken when a() runs, not when the posted Q_2 runs. p1
                        // becomes true whenever a surface exists, even if there is no handler to
                        // post to.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        handler.post(new com.google.android.gms.internal.ads.Q_2(listener, surface, elapsedRealtime));
                    }
                    renderer.p1 = true;
                }
                return;
            }
            default: {
                // Every other kind reports a zzboj error to the Mk target through c.
                zzboj error = new zzboj("Cannot get Javascript Engine");
                ((Mk) this.target).c(error);
                return;
            }
        }
    }
}
