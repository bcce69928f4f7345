/*
 * Maps density keys to the camera switch's state 2 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class CameraSwitchActiveAltRects extends SparseArray<Rect> {
}
