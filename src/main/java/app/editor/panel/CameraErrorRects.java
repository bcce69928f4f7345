package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles for the <em>camera error image</em>, by density.
 */
public final class CameraErrorRects extends SparseArray<Rect> {
}
