/*
 * Names an ordered list type for texture identifiers, adding no behavior.
 */
package app.editor.panel;

import java.util.ArrayList;

import render.scene.ButtonFactory;

/**
 * Plain ArrayList semantics apply: insertion order kept, duplicates and nulls allowed.
 */
public final class ScaleList extends ArrayList<ButtonFactory.TextureIdentifier> {
}
