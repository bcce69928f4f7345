package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>indicator frame</em>, by state.
 */
public final class PromoSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
