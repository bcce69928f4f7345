package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>promo badge</em>, by state.
 */
public final class BadgeSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
