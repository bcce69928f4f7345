package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

/**
 * {@link ButtonTexture} map for the 'help' button mask.
 */
public final class HelpButtonMaskTextures extends SparseArray<ButtonTexture> {
}
