package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>retry button</em> texture, by density.
 */
public final class CloseButtonRectsA extends SparseArray<Rect> {
}
