package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>promo button</em> texture, by density.
 */
public final class RetryRectsA extends SparseArray<Rect> {
}
