/*
 * Maps density keys to the pressed photo camera state 1 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class PhotoCameraSwitchPressedRects extends SparseArray<Rect> {
}
