package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

/**
 * {@link ButtonTexture} map for the 'Cancel' button mask.
 */
public final class CropControllerMaskTextures extends SparseArray<ButtonTexture> {
}
