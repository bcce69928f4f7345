package app.crop.screen;

import android.util.SparseArray;

/**
 * Regions for displaying the second 'help' icon.
 */
public final class SecondaryHelpButtonRects extends SparseArray<android.graphics.Rect> {
}
