package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>promo button</em>, by state.
 */
public final class RetrySetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
