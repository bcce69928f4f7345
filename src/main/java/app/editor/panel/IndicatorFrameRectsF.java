package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>indicator dot</em> set, state 3, by density.
 */
public final class IndicatorFrameRectsF extends SparseArray<Rect> {
}
