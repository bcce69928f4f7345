// Stand-in for AndroidX's GridLayoutManager: lays a RecyclerView's items out in rows of spanCount
// columns; an item may span several columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {

    /** Tells how many columns the item at a position spans. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    /** The default lookup: each item spans one column. */
    public static final SpanSizeLookup P = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = P;

    public GridLayoutManager(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        // Null falls back to one column per item, where GridLayoutManager keeps the null.
        this.spanSizeLookup = spanSizeLookup != null ? spanSizeLookup : P;
        if (b != null) {
            b.requestLayout();
        }
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup.getSpanSize(position);
    }
}
