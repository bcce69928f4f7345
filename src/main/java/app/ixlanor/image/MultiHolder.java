/*
 * Stores two untyped slots, first and second, plus a kind number, and implements several unrelated
 * callback and provider interfaces by casting those slots to the types each method needs. Which
 * constructor filled the slots decides which methods can be used: c works with the lF and wD pair,
 * evaluateOperation with the HashMap and F_2 set up by the no-argument constructor, and d and f
 * with a name and a Qo owner. If the slots hold other types, a method's casts throw
 * ClassCastException. Only get reads kind.
 */
package app.ixlanor.image;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import app.ads.overlay.FrameRateLimiter;
import app.device.CountryInfo;
import app.device.DeviceDataSource;
import logging.Logger;

import com.google.android.gms.internal.ads.A4_2;
import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.Gr;
import com.google.android.gms.internal.ads.Qo;
import com.google.android.gms.internal.ads.Tv;
import com.google.android.gms.internal.ads.WN;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.aG;
import com.google.android.gms.internal.ads.fR;
import com.google.android.gms.internal.ads.h00;
import com.google.android.gms.internal.ads.hV;
import com.google.android.gms.internal.ads.ih;
import com.google.android.gms.internal.ads.j0_2;
import com.google.android.gms.internal.ads.k0_2;
import com.google.android.gms.internal.ads.lF;
import com.google.android.gms.internal.ads.mR;
import com.google.android.gms.internal.ads.nT;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.vA;
import com.google.android.gms.internal.ads.vN;
import com.google.android.gms.internal.ads.wD;
import com.google.android.gms.internal.ads.wH;
import com.google.android.gms.internal.ads.xP;
import com.google.android.gms.internal.ads.xT;
import com.google.android.gms.internal.ads.z4_2;
import com.google.android.gms.internal.ads.zzdgf;
import com.google.android.gms.internal.ads.zzfcv;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.N1_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.u_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.x_2;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Provider;

public final class MultiHolder implements Provider, k0_2, E1.d_2, xP, Ft, fR {

    // Selects which of the behaviours below this instance provides.
    public final int kind;
    /**
     * The runtime type depends on the constructor: a String name, an lF, a HashMap of handlers, an
     * application Context, the result of vN.t, t20 flags, or any object given to the general
     * constructor.
     */
    public final Object first;
    /**
     * Likewise varies: the Qo owner, a fresh wD, the F_2 fallback handler, an xT, an int array, a
     * SparseArray, or for get a Provider.
     */
    public final Object second;

    /**
     * Pairs a name with its owner for d and f, which both pass the name to owner.B.c.
     */
    public MultiHolder(Qo owner, String name) {
        this.kind = 3;
        this.first = name;
        this.second = owner;
    }

    @Override
    public ZG a_8() {
        return (ZG) this.second;
    }

    /**
     * Passes the shared aG.b array to h on the wD held in second, with 0 as the first argument.
     */
    @Override
    public void b() {
        byte[] data = aG.b;
        int length = data.length;
        ((wD) this.second).h(0, data);
    }

    /**
     * Scans one chunk read from the input's current position for the pack whose timestamp brackets
     * targetTime, mapping each raw timestamp through the lF in first. The first argument of the
     * j0_2 it returns is -1 when even the first timestamp is past the target, 0 when a position
     * close enough was found, and -2 when every timestamp was earlier. If no timestamp was read it
     * returns j0_2.d. Returned positions are buffer offsets plus startPosition.
     */
    @Override
    public j0_2 c(t0_2 input, long targetTime) {
        long startPosition = input.c();
        // Reads at most 20000 bytes, and fewer when less remains. For example, 5000 remaining
        // gives 5000. The min also keeps the value in int range before the cast.
        int bytesToSearch = (int) Math.min(20000L, input.i() - startPosition);
        wD buffer = (wD) this.second;
        buffer.g(bytesToSearch);
        input.y(buffer.a, 0, bytesToSearch);
        // Offsets in these variables are relative to the buffer. -9223372036854775807L means that
        // no timestamp has been seen yet, and the same value marks an unset timestamp in the
        // results.
        int lastPackEnd = -1;
        int lastTimestampOffset = -1;
        long lastTimestamp = -9223372036854775807L;

        while (buffer.s() >= 4) {
            // Look for the next pack header start code.
            if (z4_2.d(buffer.b, buffer.a) != 442) {
                // When there is no match, the scan moves forward by one, so a start code at any
                // offset is found.
                buffer.k(1);
                continue;
            }

            // Skips the matched start code so that A4_2.a reads the pack's raw timestamp.
            buffer.k(4);
            long rawTimestamp = A4_2.a(buffer);
            // A raw value equal to the sentinel means that this pack has no usable timestamp. The
            // pack is then skipped without updating the last-seen values.
            if (rawTimestamp != -9223372036854775807L) {
                long timestamp = ((lF) this.first).b(rawTimestamp);
                if (timestamp > targetTime) {
                    // If the target lies before the first timestamp in the chunk, the result
                    // reports -1 with that timestamp. Otherwise it points back at the offset
                    // recorded for the previous timestamped pack.
                    if (lastTimestamp == -9223372036854775807L) {
                        return new j0_2(-1, timestamp, startPosition);
                    }

                    return new j0_2(0, -9223372036854775807L, startPosition + lastTimestampOffset);
                }

                // Within 100000 below the target counts as close enough. For example, a target of
                // 1000000 with a timestamp of 950000 gives 1050000, which is greater than the
                // target, so the search ends at this position.
                if (100000L + timestamp > targetTime) {
                    return new j0_2(0, -9223372036854775807L, startPosition + buffer.b);
                }

                // Records this pack as the latest one before the target. Its offset is the
                // position right after the timestamp was read.
                lastTimestamp = timestamp;
                lastTimestampOffset = buffer.b;
            }

            // Skip the remainder of the current pack.
            int limit = buffer.c;
            skipPack:
            {
                if (buffer.s() < 10) {
                    buffer.j(limit);
                } else {
                    buffer.k(9);
                    // After skipping nine values, the low three bits of the next value give the
                    // stuffing count, from 0 to 7. For example, 250 & 7 is 2.
                    int stuffingLength = buffer.z() & 7;
                    if (buffer.s() < stuffingLength) {
                        buffer.j(limit);
                    } else {
                        buffer.k(stuffingLength);
                        if (buffer.s() >= 4) {
                            // Optional system header.
                            if (z4_2.d(buffer.b, buffer.a) == 443) {
                                // Skips the system header's start code, then reads its length with
                                // D. If the length exceeds the remaining data, the labelled break
                                // ends the pack at limit.
                                buffer.k(4);
                                int headerLength = buffer.D();
                                if (buffer.s() < headerLength) {
                                    buffer.j(limit);
                                    break skipPack;
                                }

                                buffer.k(headerLength);
                            }

                            // Skip the packets that belong to this pack.
                            while (buffer.s() >= 4) {
                                int startCode = z4_2.d(buffer.b, buffer.a);
                                // Stops at the next pack start, at 441, or at any code whose bits
                                // above the lowest eight are not 1. The outer loop handles these.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }

                                buffer.k(4);
                                if (buffer.s() < 2) {
                                    buffer.j(limit);
                                    break;
                                }

                                int packetLength = buffer.D();
                                // Skips the packet by its length, capped at c so that an oversized
                                // length stops at the end of the data.
                                buffer.j(Math.min(buffer.c, buffer.b + packetLength));
                            }
                        } else {
                            buffer.j(limit);
                        }
                    }
                }
            }

            // Records where this pack ended, which the -2 result uses.
            lastPackEnd = buffer.b;
        }

        // All timestamps were below the target and none came within 100000 of it, so the result
        // reports the last timestamp with the end of the last pack.
        if (lastTimestamp != -9223372036854775807L) {
            return new j0_2(-2, lastTimestamp, startPosition + lastPackEnd);
        }

        return j0_2.d;
    }

    /**
     * Calls owner.B.c with the stored name and the result cast to String, and passes its return
     * value to owner.C.a along with owner.I.
     */
    @Override
    public void d(Object result) {
        Qo owner = (Qo) this.second;
        owner.C.a(owner.B.c(owner.z, owner.A, false, (String) this.first, (String) result, owner.b()), owner.I);
    }

    /**
     * Sets the flag on the wH inside the vA in first, then passes the context, wrapped in a2.b_2,
     * to E3 on holder.a. Any Throwable from E3 is wrapped in zzfcv and then rethrown as a zzdgf
     * that carries the original cause.
     */
    @Override
    public void e(boolean flag, Context context, Gr ignored) throws zzdgf {
        try {
            wH holder = (wH) ((vA) this.first).b;
            holder.b(flag);

            try {
                holder.a.E3(new a2.b_2<>(context));
                return;
            } catch (Throwable e) {
                throw new zzfcv(e);
            }
        } catch (zzfcv e) {
            throw new zzdgf(e.getCause());
        }
    }

    /**
     * Makes the same call as d, but with null in place of the result and null as the second
     * argument to owner.C.a.
     */
    @Override
    public void f(Throwable error) {
        String name = (String) this.first;
        Qo owner = (Qo) this.second;
        owner.C.a(owner.B.c(owner.z, owner.A, false, name, null, owner.b()), null);
    }

    /**
     * A RemoteException from w is logged through C1.o_2.e with an empty message and is not
     * rethrown.
     */
    @Override
    public void g(r1.b_2 error) {
        try {
            ((ih) this.first).w(error.a());
        } catch (RemoteException e) {
            C1.o_2.e("", e);
        }
    }

    /**
     * For kind 0 this builds a WindowDescriptionXmlStore from the Logger supplied by the Provider
     * in second. Every other kind builds a CountryInfo from the supplied Context. In both cases
     * the Provider is queried first, and module.getClass() then throws NullPointerException if
     * first is null.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                FrameRateLimiter module = (FrameRateLimiter) this.first;
                Logger logger = (Logger) ((Provider) this.second).get();
                module.getClass();
                return new WindowDescriptionXmlStore(logger);
            }
            default: {
                DeviceDataSource module = (DeviceDataSource) this.first;
                Context context = (Context) ((Provider) this.second).get();
                module.getClass();
                return new CountryInfo(context);
            }
        }
    }

    /**
     * Stores handler under the decimal string of each operator's v value. For example, v 5 becomes
     * key "5". A later registration with the same key replaces the earlier one.
     */
    public void registerOperators(v_2 handler) {
        ArrayList operators = handler.a;
        int size = operators.size();

        for (int i = 0; i < size; ++i) {
            Object operator = operators.get(i);
            String key = Integer.valueOf(((H_2) operator).v).toString();
            ((HashMap) this.first).put(key, handler);
        }
    }

    /**
     * Calls N1_2.k on state before anything else. Only p_2 values are dispatched: their name
     * selects a registered handler, or the F_2 in second when there is no entry. All other values
     * are returned unchanged.
     */
    public com.google.android.gms.internal.measurement.o_2 evaluateOperation(Tv state, com.google.android.gms.internal.measurement.o_2 value) {
        N1_2.k(state);
        if (value instanceof p_2) {
            p_2 call = (p_2) value;
            ArrayList arguments = call.w;
            String name = call.v;
            HashMap handlers = (HashMap) this.first;
            v_2 handler;
            if (handlers.containsKey(name)) {
                handler = (v_2) handlers.get(name);
            } else {
                handler = (F_2) this.second;
            }

            return handler.a(name, state, arguments);
        } else {
            return value;
        }
    }

    public boolean isFlagSet(int index) {
        return ((t20) this.first).a.get(index);
    }

    /**
     * Serves kinds that have no dedicated constructor, such as kind 0 for get. The caller must
     * pass slot types that match the kind.
     */
    public MultiHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Each call builds a new nT from the Context in first and an hV made from the w, x and v
     * fields of the xT.
     */
    @Override
    public mR a() {
        xT settings = (xT) this.second;
        return new nT((Context) this.first, new hV(null, settings.w, settings.x, false, settings.v));
    }

    /**
     * Builds the dispatch table for evaluateOperation from seven handler groups, each listing its
     * H_2 operators. Groups are registered in order, so an operator listed in two groups would map
     * to the later one.
     */
    public MultiHolder() {
        this.kind = 8;
        this.first = new HashMap<>();
        this.second = new F_2();
        v_2 bitwise = new u_2();
        bitwise.a.add(H_2.BITWISE_AND);
        bitwise.a.add(H_2.BITWISE_LEFT_SHIFT);
        bitwise.a.add(H_2.BITWISE_NOT);
        bitwise.a.add(H_2.BITWISE_OR);
        bitwise.a.add(H_2.BITWISE_RIGHT_SHIFT);
        bitwise.a.add(H_2.BITWISE_UNSIGNED_RIGHT_SHIFT);
        bitwise.a.add(H_2.BITWISE_XOR);
        registerOperators(bitwise);
        v_2 comparison = new w_2();
        comparison.a.add(H_2.EQUALS);
        comparison.a.add(H_2.GREATER_THAN);
        comparison.a.add(H_2.GREATER_THAN_EQUALS);
        comparison.a.add(H_2.IDENTITY_EQUALS);
        comparison.a.add(H_2.IDENTITY_NOT_EQUALS);
        comparison.a.add(H_2.LESS_THAN);
        comparison.a.add(H_2.LESS_THAN_EQUALS);
        comparison.a.add(H_2.NOT_EQUALS);
        registerOperators(comparison);
        v_2 controlFlow = new x_2();
        controlFlow.a.add(H_2.APPLY);
        controlFlow.a.add(H_2.BLOCK);
        controlFlow.a.add(H_2.BREAK);
        controlFlow.a.add(H_2.CASE);
        controlFlow.a.add(H_2.DEFAULT);
        controlFlow.a.add(H_2.CONTINUE);
        controlFlow.a.add(H_2.DEFINE_FUNCTION);
        controlFlow.a.add(H_2.FN);
        controlFlow.a.add(H_2.IF);
        controlFlow.a.add(H_2.QUOTE);
        controlFlow.a.add(H_2.RETURN);
        controlFlow.a.add(H_2.SWITCH);
        controlFlow.a.add(H_2.TERNARY);
        registerOperators(controlFlow);
        v_2 logical = new B_2();
        logical.a.add(H_2.AND);
        logical.a.add(H_2.NOT);
        logical.a.add(H_2.OR);
        registerOperators(logical);
        v_2 loops = new D_2();
        loops.a.add(H_2.FOR_IN);
        loops.a.add(H_2.FOR_IN_CONST);
        loops.a.add(H_2.FOR_IN_LET);
        loops.a.add(H_2.FOR_LET);
        loops.a.add(H_2.FOR_OF);
        loops.a.add(H_2.FOR_OF_CONST);
        loops.a.add(H_2.FOR_OF_LET);
        loops.a.add(H_2.WHILE);
        registerOperators(loops);
        v_2 arithmetic = new E_2();
        arithmetic.a.add(H_2.ADD);
        arithmetic.a.add(H_2.DIVIDE);
        arithmetic.a.add(H_2.MODULUS);
        arithmetic.a.add(H_2.MULTIPLY);
        arithmetic.a.add(H_2.NEGATE);
        arithmetic.a.add(H_2.POST_DECREMENT);
        arithmetic.a.add(H_2.POST_INCREMENT);
        arithmetic.a.add(H_2.PRE_DECREMENT);
        arithmetic.a.add(H_2.PRE_INCREMENT);
        arithmetic.a.add(H_2.SUBTRACT);
        registerOperators(arithmetic);
        v_2 variables = new G_2();
        variables.a.add(H_2.ASSIGN);
        variables.a.add(H_2.CONST);
        variables.a.add(H_2.CREATE_ARRAY);
        variables.a.add(H_2.CREATE_OBJECT);
        variables.a.add(H_2.EXPRESSION_LIST);
        variables.a.add(H_2.GET);
        variables.a.add(H_2.GET_INDEX);
        variables.a.add(H_2.GET_PROPERTY);
        variables.a.add(H_2.NULL);
        variables.a.add(H_2.SET_PROPERTY);
        variables.a.add(H_2.TYPEOF);
        variables.a.add(H_2.UNDEFINED);
        variables.a.add(H_2.VAR);
        registerOperators(variables);
    }

    /**
     * Keeps the application Context instead of the one passed in, together with a new xT, both for
     * use by a().
     */
    public MultiHolder(Context context) {
        this.kind = 6;
        xT settings = new xT();
        this.first = context.getApplicationContext();
        this.second = settings;
    }

    /**
     * The wD created here is reused by every call to c.
     */
    public MultiHolder(lF timestampAdjuster) {
        this.kind = 1;
        this.first = timestampAdjuster;
        this.second = new wD();
    }

    /**
     * Keeps a reference to the given values array rather than a copy.
     */
    public MultiHolder(WN source, int[] values) {
        this.kind = 5;
        this.first = vN.t(source);
        this.second = values;
    }

    /**
     * Selects the h00 elements whose keys appear in flags, in flags order. For example, flag keys
     * 2 and 5 pick the elements at 2 and 5. A missing key makes getClass() throw
     * NullPointerException.
     */
    public MultiHolder(t20 flags, SparseArray elements) {
        this.kind = 7;
        this.first = flags;
        SparseArray selected = new SparseArray(flags.a.size());
        for (int i = 0; i < flags.a.size(); ++i) {
            int key = flags.a(i);
            h00 element = (h00) elements.get(key);
            element.getClass();
            selected.append(key, element);
        }
        this.second = selected;
    }
}
