package app.editor.panel;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Rectangles of the first <em>help button</em> texture, by density.
 */
public final class HelpButtonRectsA extends SparseArray<Rect> {
}
