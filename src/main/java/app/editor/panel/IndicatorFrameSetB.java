package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>indicator dot</em>, by state.
 */
public final class IndicatorFrameSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
