package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>promo badge</em> texture, by density.
 */
public final class BadgeRectsB extends SparseArray<Rect> {
}
