/*
 * Maps density keys to the help button's normal image rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class HelpButtonFrameRects extends SparseArray<Rect> {
}
