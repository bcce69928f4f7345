/*
 * Lists the density candidates from which getControls picks one image.
 */
package app.camera.ui;

import java.util.ArrayList;

import render.scene.ButtonFactory;

public final class IconDensityList extends ArrayList<ButtonFactory.TextureIdentifier> {
}
