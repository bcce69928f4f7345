package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

/**
 * Textures for displaying the second 'help' icon.
 */
public final class SecondaryHelpButtonTextures extends SparseArray<ButtonTexture> {
}
