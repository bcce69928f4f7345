package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

/**
 * {@link ButtonTexture} map for the second 'help' button mask.
 */
public final class SecondaryHelpButtonMaskTextures extends SparseArray<ButtonTexture> {
}
