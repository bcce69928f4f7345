/*
 * Maps density keys to the pressed photo camera state 2 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class PhotoCameraSwitchPressedAltRects extends SparseArray<Rect> {
}
