// Stand-in for AndroidX's LinearLayoutManager: lays a RecyclerView's items out top to bottom, one
// per row (GridLayoutManager puts several in a row).
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /** Items a nested list would prefetch as it comes into view; this one prefetches none. */
    public int C = 2;

    int spanCount() {
        return 1;
    }

    int spanSize(int position) {
        return 1;
    }

    /** Scrolls so that the item at position is at the top (as far as the list goes). */
    public void r0(int position) {
        if (b != null) {
            b.pendingScrollPosition = position;
            b.requestLayout();
        }
    }

    @Override
    int fill(int width, boolean place) {
        RecyclerView view = b;
        int spans = spanCount();
        int left = view.getPaddingLeft();
        int inner = width - left - view.getPaddingRight();
        int rowTop = view.getPaddingTop();
        int rowHeight = 0;
        int used = 0;
        for (int position = 0; position < view.holders.size(); position++) {
            View child = view.holders.get(position).itemView;
            // Clamps the span to 1..spanCount, where GridLayoutManager throws for an item wider
            // than spanCount.
            int span = Math.max(1, Math.min(spanSize(position), spans));
            if (used + span > spans) {
                rowTop += rowHeight;
                rowHeight = 0;
                used = 0;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int cellLeft = left + inner * used / spans;
            int cellWidth = left + inner * (used + span) / spans - cellLeft;
            if (!place) {
                child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                        lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            } else {
                int top = rowTop + lp.topMargin;
                child.layout(cellLeft + lp.leftMargin, top, cellLeft + lp.leftMargin + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            used += span;
        }
        return rowTop + rowHeight + view.getPaddingBottom();
    }
}
