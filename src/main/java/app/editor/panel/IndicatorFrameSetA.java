package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>indicator dot</em>, by state.
 */
public final class IndicatorFrameSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
