/*
 * Maps density keys to the pressed rectangle of flash state 1.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class FlashSwitchPressedRectsB extends SparseArray<Rect> {
}
