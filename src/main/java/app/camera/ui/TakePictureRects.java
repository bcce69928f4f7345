/*
 * Maps density keys to the take-picture button's normal rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class TakePictureRects extends SparseArray<Rect> {
}
