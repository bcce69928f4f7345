package app.crop.screen;

import java.util.ArrayList;

import render.scene.ButtonFactory.TextureIdentifier;

/**
 * List of supported screen densities and their corresponding texture resource.
 */
public final class DensityEntryList extends ArrayList<TextureIdentifier> {
}
