package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>error icon</em>, by state.
 */
public final class IndicatorDotSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
