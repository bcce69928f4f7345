/*
 * Maps density keys to the pressed rectangle of flash state 3.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class FlashSwitchPressedRectsC extends SparseArray<Rect> {
}
