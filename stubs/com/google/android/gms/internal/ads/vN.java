// Stand-in for Guava's immutable list.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class vN extends AbstractList {
    public static final tN w = new tN();

    public final List items;

    /** An immutable copy of the collection (the list itself when it is one already). */
    public static vN t(java.util.Collection items) {
        return items instanceof vN ? (vN) items : new vN(new ArrayList(items));
    }

    public vN(List items) {
        this.items = new ArrayList(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
