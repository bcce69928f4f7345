/*
 * Maps density keys to the pressed camera switch state 2 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class CameraSwitchPressedAltRects extends SparseArray<Rect> {
}
