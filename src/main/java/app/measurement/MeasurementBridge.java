/*
 * Adapts the MeasurementApi calls onto one T0_2 instance: each method builds a single task object
 * from the service and its arguments and hands it to service.a. Setter-style methods return right
 * after that hand-off. Getter-style methods also create a W_2 result holder, pass it into the
 * task, then read it back with n0 and convert it through W_2.o0 to the expected type. A null
 * read-back is replaced per method (a locally made id, an empty list, 25 or an empty map), while
 * the string getters return whatever o0 yields, null included.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.A0_2;
import com.google.android.gms.internal.measurement.B0_2;
import com.google.android.gms.internal.measurement.C0_2;
import com.google.android.gms.internal.measurement.D0_2;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.G0_2;
import com.google.android.gms.internal.measurement.J0_2;
import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.T0_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.MeasurementApi;

public final class MeasurementBridge implements MeasurementApi {
    /**
     * Shared target for every task; generateEventId also increments its d counter on the fallback
     * path.
     */
    public final T0_2 service;

    public MeasurementBridge(T0_2 service) {
        this.service = service;
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        T0_2 service = this.service;
        service.a(new p0_2(service, bundle));
    }

    @Override
    public final void clearConditionalUserProperty(String str) {
        T0_2 service = this.service;
        service.a(new x0(service, str));
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        T0_2 service = this.service;
        service.a(new L0_2(service, str, str2, bundle, true));
    }

    @Override
    public final String getAppInstanceId() {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new F0_2(service, result));
        // The number given to n0 varies by method: 500 here and in most getters, 50 for the screen
        // name, 5000 for the list and map reads, 10000 for the maximum count.
        return (String) W_2.o0(result.n0(500L), String.class);
    }

    @Override
    public final String getGmpAppId() {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new D0_2(service, result));
        return (String) W_2.o0(result.n0(500L), String.class);
    }

    @Override
    public final String getCurrentScreenName() {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new B0_2(service, result));
        return (String) W_2.o0(result.n0(50L), String.class);
    }

    @Override
    public final String getCurrentScreenClass() {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new A0_2(service, result));
        return (String) W_2.o0(result.n0(500L), String.class);
    }

    @Override
    public final long generateEventId() {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new C0_2(service, result));
        Long id = (Long) W_2.o0(result.n0(500L), Long.class);
        // When no id comes back, one is made locally from a Random seeded by XOR of the two
        // clocks, plus the service counter d after pre-increment, so d changes as a side effect;
        // e.g. d at 4 becomes 5 and 5 is added, with long addition wrapping on overflow.
        if (id == null) {
            long seed = System.nanoTime() ^ System.currentTimeMillis();
            return new Random(seed).nextLong() + ++service.d;
        }
        return id;
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new r0_2(service, str, str2, result));
        List list = (List) W_2.o0(result.n0(5000L), List.class);
        // A null list becomes Collections.EMPTY_LIST, which is immutable, so callers must not add
        // to the returned value in that case.
        return list == null ? Collections.EMPTY_LIST : list;
    }

    @Override
    public final int getMaxUserProperties(String str) {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new J0_2(service, str, result));
        Integer integer = (Integer) W_2.o0(result.n0(10000L), Integer.class);
        if (integer == null) {
            // 25 is the fixed fallback when no Integer is read back.
            return 25;
        }
        return integer;
    }

    @Override
    public final void endSession(String str) {
        T0_2 service = this.service;
        service.a(new w0_2(service, str));
    }

    @Override
    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        T0_2 service = this.service;
        service.a(new q0_2(service, str, str2, bundle));
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean includeInternal) {
        W_2 result = new W_2();
        T0_2 service = this.service;
        service.a(new G0_2(service, str, str2, includeInternal, result));
        Bundle bundle = result.n0(5000L);
        // A null bundle and an empty one both yield the immutable Collections.EMPTY_MAP.
        if (bundle == null || bundle.size() == 0) {
            return Collections.EMPTY_MAP;
        }
        int size = bundle.size();
        HashMap map = new HashMap(size);
        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            // Only Double, Long and String values are kept; values of any other type, and null
            // values, are dropped, so the map can be smaller than the bundle, e.g. three entries
            // with one Integer give a map of two.
            if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                map.put(key, obj);
            }
        }
        return map;
    }
}
