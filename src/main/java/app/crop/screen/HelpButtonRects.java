package app.crop.screen;

import android.util.SparseArray;

/**
 * Regions for displaying 'help' icon.
 */
public final class HelpButtonRects extends SparseArray<android.graphics.Rect> {
}
