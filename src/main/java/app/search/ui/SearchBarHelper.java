/*
 * Extends a view's handwriting bounds by the given left and right offsets, with zero top and
 * bottom.
 */
package app.search.ui;

import android.view.View;

public final class SearchBarHelper {
    public static void setHandwritingOffsets(View searchBar, float startOffset, float endOffset) {
        searchBar.setHandwritingBoundsOffsets(startOffset, 0.0F, endOffset, 0.0F);
    }
}
