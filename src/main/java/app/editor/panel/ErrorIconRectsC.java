package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>badge</em> set, state 1, by density.
 */
public final class ErrorIconRectsC extends SparseArray<Rect> {
}
