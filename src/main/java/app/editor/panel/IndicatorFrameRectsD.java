package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>indicator dot</em> set, state 1, by density.
 */
public final class IndicatorFrameRectsD extends SparseArray<Rect> {
}
