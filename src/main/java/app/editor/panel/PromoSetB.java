package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>indicator frame</em>, by state.
 */
public final class PromoSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
