// Stand-in for AndroidX's RecyclerView: a vertically scrolling ViewGroup that shows one view per
// adapter item, laid out by its layout manager (a list or a grid). When the adapter is set again,
// the old holders go to a small cache and then to the pool, and new items reuse them by view type.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    /**
     * This Adapter has no notify methods, so items change only when setAdapter is called again,
     * while AndroidX's Adapter offers notifyDataSetChanged and finer notifications.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        /** The item view, under the name the gallery uses. */
        public final View v;
        /** The view type the holder was created for. */
        public int A;
        /** The id of the bound item (Adapter.getItemId), -1 if none. */
        public long photoId = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
            this.v = itemView;
        }
    }

    /** Lays the holders' views out; i, j and b as the gallery reads them. */
    public abstract static class LayoutManager {
        /** Whether items are prefetched; j prefetched holders are then kept in the cache too. */
        public boolean i = true;
        public int j;
        public RecyclerView b;

        /** Measures (place false) or places the item views in the given width; returns the content height. */
        abstract int fill(int width, boolean place);
    }

    public static class RecycledViewPool {
        public static class ScrapData {
            public final ArrayList<ViewHolder> a = new ArrayList<>();
            /** The most holders kept. */
            public int b = 5;
        }

        private final SparseArray<ScrapData> scrap = new SparseArray<>();

        public ScrapData a(int viewType) {
            ScrapData data = scrap.get(viewType);
            if (data == null) {
                data = new ScrapData();
                scrap.put(viewType, data);
            }
            return data;
        }

        void put(ViewHolder holder) {
            ScrapData data = a(holder.A);
            if (data.a.size() < data.b) {
                data.a.add(holder);
            }
        }

        ViewHolder get(int viewType) {
            ScrapData data = scrap.get(viewType);
            return data == null || data.a.isEmpty() ? null : data.a.remove(data.a.size() - 1);
        }
    }

    /** Keeps detached holders in a cache before they fall into the pool. */
    public final class Recycler {
        private final ArrayList<ViewHolder> cached = new ArrayList<>();
        int cacheSize = 2;

        /** Moves the holders beyond the cache size into the pool. */
        public void m() {
            int max = cacheSize + (layout != null && layout.i ? layout.j : 0);
            while (cached.size() > max) {
                pool.put(cached.remove(0));
            }
        }

        void recycle(ViewHolder holder) {
            cached.add(holder);
            m();
        }

        ViewHolder get(int viewType) {
            for (int k = cached.size() - 1; k >= 0; k--) {
                if (cached.get(k).A == viewType) {
                    return cached.remove(k);
                }
            }
            return pool.get(viewType);
        }
    }

    public final Recycler x = new Recycler();
    private final RecycledViewPool pool = new RecycledViewPool();
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layout;
    private boolean dataChanged;
    int pendingScrollPosition = -1;
    private int contentHeight;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    /**
     * AndroidX's setAdapter drops its cached views when the adapter changes, while here the old
     * holders stay in the cache for the new adapter to reuse.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        dataChanged = true;
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.b = null;
        }
        this.layout = layout;
        if (layout != null) {
            layout.b = this;
        }
        requestLayout();
    }

    /** The view is sized from its items on each layout, so the hint changes nothing here. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemViewCacheSize(int size) {
        x.cacheSize = size;
        x.m();
    }

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    /** Puts a view for each adapter item in place of the old ones. */
    private void rebuild() {
        dataChanged = false;
        for (ViewHolder holder : holders) {
            x.recycle(holder);
        }
        holders.clear();
        removeAllViewsInLayout();
        int count = adapter != null ? adapter.getItemCount() : 0;
        // Every item gets a bound view here, however long the list, while AndroidX's RecyclerView
        // creates and binds only the views that fit on screen.
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = x.get(viewType);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.A = viewType;
            }
            holder.photoId = adapter.getItemId(position);
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            LayoutParams lp = holder.itemView.getLayoutParams();
            addViewInLayout(holder.itemView, -1, checkLayoutParams(lp) ? lp : generateLayoutParams(lp), true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged && layout != null) {
            rebuild();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = layout != null ? layout.fill(width, false) : 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = mode == MeasureSpec.EXACTLY ? size : mode == MeasureSpec.AT_MOST ? Math.min(content, size) : content;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentHeight = layout != null ? layout.fill(r - l, true) : 0;
        int target = getScrollY();
        if (pendingScrollPosition >= 0 && pendingScrollPosition < holders.size()) {
            target = holders.get(pendingScrollPosition).itemView.getTop() - getPaddingTop();
        }
        pendingScrollPosition = -1;
        scrollTo(0, target);
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && maxScroll() > 0) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * No nested scrolling is dispatched here, unlike AndroidX's RecyclerView, which shares drags
     * and flings with a nested-scrolling parent such as CoordinatorLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollBy(0, Math.round(lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocity.computeCurrentVelocity(1000, maxFling);
                int speed = Math.round(velocity.getYVelocity());
                if (dragging && Math.abs(speed) > minFling) {
                    scroller.fling(0, getScrollY(), 0, -speed, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocity.recycle();
                velocity = null;
                return true;
            default:
                return true;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p == null ? generateDefaultLayoutParams() : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
