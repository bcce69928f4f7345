package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>badge</em> set, state 2, by density.
 */
public final class ErrorIconRectsD extends SparseArray<Rect> {
}
