// Stand-in for Guava's immutable list.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class vN extends AbstractList {
    public static final tN w = new tN();

    public final List items;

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
