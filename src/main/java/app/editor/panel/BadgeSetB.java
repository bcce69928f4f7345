package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>promo badge</em>, by state.
 */
public final class BadgeSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
