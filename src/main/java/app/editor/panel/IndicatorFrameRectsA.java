package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>indicator dot</em> set, state 1, by density.
 */
public final class IndicatorFrameRectsA extends SparseArray<Rect> {
}
