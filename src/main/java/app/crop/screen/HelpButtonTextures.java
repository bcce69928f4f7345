package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

/**
 * Textures for displaying 'help' icon.
 */
public final class HelpButtonTextures extends SparseArray<ButtonTexture> {
}
