/*
 * Maps draw state keys to ButtonTexture objects for the 'Ok' button face.
 */
package app.crop.screen;

import android.util.SparseArray;

import render.scene.ButtonFactory.ButtonTexture;

public final class OkButtonTextures extends SparseArray<ButtonTexture> {
}
