/*
 * Tracks a list of A20 ids (b), three single ids (d, e, f) and a map from ids to df timelines (c).
 * Calling c(df) rebuilds that map from the tracked ids against a new timeline.
 */
package com.google.android.gms.internal.ads;

import java.util.Objects;

public final class o00 {
    public vN b;
    public A20 d;
    public A20 e;
    public bO c;
    public final ge a;
    public A20 f;

    /**
     * Starts b and c from the shared values WN.z and bO.B; d, e and f stay null until assigned.
     */
    public o00(ge window) {
        a = window;
        tN listBuilder = vN.w;
        b = WN.z;
        c = bO.B;
    }

    /**
     * Takes the period object at the player's current index, or null for an empty timeline, and
     * returns the first list entry that d() matches. With an empty list, the given id is returned
     * only if it matches itself; otherwise null.
     */
    public static A20 a(kX playerInfo, vN immutableList, A20 mediaPeriodId, ge window) {
        df timeline = playerInfo.v();
        int k = playerInfo.k();
        Object obj;
        if (timeline.o()) {
            obj = null;
        } else {
            obj = timeline.f(k);
        }
        if (!playerInfo.z() && !timeline.o()) {
            ge timelineWindow = timeline.d(k, window, false);
            playerInfo.t();
            String staticValue = aG.a;
            timelineWindow.getClass();
        }
        for (int i = 0; i < immutableList.size(); i++) {
            A20 mediaPeriodId2 = (A20) immutableList.get(i);
            if (d(mediaPeriodId2, obj, playerInfo.z(), playerInfo.f(), playerInfo.g())) {
                mediaPeriodId = mediaPeriodId2;
                return mediaPeriodId;
            }
        }
        if ((immutableList.isEmpty()) && mediaPeriodId != null && d(mediaPeriodId, obj, playerInfo.z(), playerInfo.f(), playerInfo.g())) {
        } else {
            mediaPeriodId = null;
        }
        return mediaPeriodId;
    }

    /**
     * Ids must share the period object. In index mode the two indices must equal first and second;
     * otherwise both indices must be -1. Example: b=2, c=0 matches first=2, second=0.
     */
    public static boolean d(A20 mediaPeriodId, Object object, boolean matchIndices, int first, int second) {
        Object object2 = mediaPeriodId.a;
        int index = mediaPeriodId.b;
        return object2.equals(object)
                && (matchIndices ? index == first && mediaPeriodId.c == second : index == -1 && mediaPeriodId.e == -1);
    }

    /**
     * A null id is skipped. An id still found in the new timeline (a() not -1) maps to it;
     * otherwise its earlier timeline from c is kept, if present.
     */
    public final void b(xN immutableMapBuilder, A20 mediaPeriodId, df timeline) {
        df timeline2;
        if (mediaPeriodId != null) {
            if (timeline.a(mediaPeriodId.a) != -1) {
                immutableMapBuilder.a(mediaPeriodId, timeline);
                return;
            }
            timeline2 = (df) c.get(mediaPeriodId);
            if (timeline2 != null) {
                immutableMapBuilder.a(mediaPeriodId, timeline2);
            }
        }
    }

    /**
     * Empty b: adds e, then f and d only when they differ from earlier ids, avoiding duplicate
     * keys. Otherwise adds every entry of b, plus d when absent. The built map replaces c.
     */
    public final void c(df timeline) {
        xN immutableMapBuilder = new xN(4);
        int i = 0;
        if (b.isEmpty()) {
            b(immutableMapBuilder, e, timeline);
            if (!Objects.equals(this.f, this.e)) {
                b(immutableMapBuilder, f, timeline);
            }
            if (Objects.equals(this.d, this.e)) {
            } else {
                if (!Objects.equals(d, this.f)) {
                    b(immutableMapBuilder, d, timeline);
                }
            }
        } else {
            while (i < b.size()) {
                b(immutableMapBuilder, (A20) b.get(i), timeline);
                i++;
            }
            if (!b.contains(d)) {
                b(immutableMapBuilder, this.d, timeline);
            }
        }
        c = immutableMapBuilder.b();
    }
}
