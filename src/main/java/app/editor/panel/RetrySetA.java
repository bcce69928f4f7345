package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>promo button</em>, by state.
 */
public final class RetrySetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
