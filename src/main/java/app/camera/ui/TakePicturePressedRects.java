/*
 * Maps density keys to the take-picture button's pressed rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class TakePicturePressedRects extends SparseArray<Rect> {
}
