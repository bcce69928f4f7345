/*
 * Maps density keys to the help button's pressed image rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class HelpButtonPressedRects extends SparseArray<Rect> {
}
