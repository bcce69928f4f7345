package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>badge</em> set, state 1, by density.
 */
public final class ErrorIconRectsA extends SparseArray<Rect> {
}
