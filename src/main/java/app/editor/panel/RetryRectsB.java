package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>promo button</em> texture, by density.
 */
public final class RetryRectsB extends SparseArray<Rect> {
}
