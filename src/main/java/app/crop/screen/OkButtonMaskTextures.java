/*
 * Maps draw state keys to ButtonTexture objects for the 'Ok' button mask.
 */
package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

public final class OkButtonMaskTextures extends SparseArray<ButtonTexture> {
}
