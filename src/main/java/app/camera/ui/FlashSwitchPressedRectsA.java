/*
 * Maps density keys to the pressed rectangle of flash state 2.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class FlashSwitchPressedRectsA extends SparseArray<Rect> {
}
