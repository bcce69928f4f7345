package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>error icon</em> set, state 2, by density.
 */
public final class IndicatorDotRectsD extends SparseArray<Rect> {
}
