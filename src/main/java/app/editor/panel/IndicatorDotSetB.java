package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>error icon</em>, by state.
 */
public final class IndicatorDotSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
