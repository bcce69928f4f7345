/*
 * Maps density keys to the photo camera switch's state 2 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class PhotoCameraSwitchActiveAltRects extends SparseArray<Rect> {
}
