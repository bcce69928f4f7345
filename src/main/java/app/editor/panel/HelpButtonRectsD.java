package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>close button</em> texture, by density.
 */
public final class HelpButtonRectsD extends SparseArray<Rect> {
}
