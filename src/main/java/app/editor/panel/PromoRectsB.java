package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>indicator frame</em> texture, by density.
 */
public final class PromoRectsB extends SparseArray<Rect> {
}
