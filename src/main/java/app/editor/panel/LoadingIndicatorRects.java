package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles for the <em>loading indicator</em>, by density.
 */
public final class LoadingIndicatorRects extends SparseArray<Rect> {
}
