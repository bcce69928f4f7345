package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>close button</em> texture, by density.
 */
public final class HelpButtonRectsC extends SparseArray<Rect> {
}
