package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>promo badge</em> texture, by density.
 */
public final class BadgeRectsA extends SparseArray<Rect> {
}
