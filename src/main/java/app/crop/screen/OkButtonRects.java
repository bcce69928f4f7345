/*
 * Maps density keys to atlas rectangles for the 'Ok' button face sprite.
 */
package app.crop.screen;

import android.util.SparseArray;

public final class OkButtonRects extends SparseArray<android.graphics.Rect> {
}
