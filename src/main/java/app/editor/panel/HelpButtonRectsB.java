package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the second <em>help button</em> texture, by density.
 */
public final class HelpButtonRectsB extends SparseArray<Rect> {
}
