package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

/**
 * {@link ButtonTexture} map for the 'Cancel' button.
 */
public final class CropControllerTextures extends SparseArray<ButtonTexture> {
}
