package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>retry button</em> texture, by density.
 */
public final class CloseButtonRectsB extends SparseArray<Rect> {
}
