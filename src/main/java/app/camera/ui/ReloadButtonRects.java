/*
 * Maps density keys to the reload button's normal image rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class ReloadButtonRects extends SparseArray<Rect> {
}
