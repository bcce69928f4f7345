package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>indicator frame</em> texture, by density.
 */
public final class PromoRectsA extends SparseArray<Rect> {
}
