package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>error icon</em> set, state 1, by density.
 */
public final class IndicatorDotRectsA extends SparseArray<Rect> {
}
