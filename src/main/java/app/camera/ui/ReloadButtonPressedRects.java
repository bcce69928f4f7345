/*
 * Maps density keys to the reload button's pressed image rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class ReloadButtonPressedRects extends SparseArray<Rect> {
}
