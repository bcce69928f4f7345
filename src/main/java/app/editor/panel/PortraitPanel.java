/*
 * Lays out the editor's main button bar in one of two orientations. The constructor fills a
 * portrait table and a landscape table, each keyed by the identifiers of eight of the nine
 * elements it receives. It checks that each passed element carries its expected identifier, adds
 * them, and caps the bar element's size from the edit button's size and layout offset. getElement
 * serves layouts from the table that isCompact selects, except identifier 14, whose layout it
 * computes on each call from the bar element's current size.
 */
package app.editor.panel;

import app.device.DeviceInfo;
import app.gl.BlendedRenderer;
import render.Unprojector;

import overlay.ElementLayout;
import overlay.ElementManager;
import overlay.Button2;
import overlay.Element2;
import overlay.PanelElement;

public final class PortraitPanel extends ElementManager<Unprojector> {
    /**
     * True selects landscapeStyles and caps the bar's width; false selects portraitStyles and caps
     * its height. createPanel passes its isLandscape argument here.
     */
    public final boolean isCompact;
    public final LandscapeStyles landscapeStyles;
    public final PortraitStyles portraitStyles;

    /**
     * Each slot requires a fixed identifier: 4, 5, 8, 9, 10, 11, 12 and 14 for the buttons in
     * parameter order, and 13 for panelElement. Any mismatch throws IllegalArgumentException.
     */
    public PortraitPanel(
            DeviceInfo deviceInfo,
            BlendedRenderer textureCache,

            Button2 speedSwitchButton,
            Button2 typeSwitchButton,
            Button2 editButton,
            Button2 shareButton,
            Button2 saveToGalleryButton,
            Button2 deleteButton,
            Button2 stopButton,
            Button2 promoButton,
            PanelElement panelElement,

            boolean isCompact) {
        super(deviceInfo, textureCache);

        // Portrait layouts keyed by element identifier. Key 14 is absent because getElement builds
        // that layout itself.
        PortraitStyles portraitStyles = new PortraitStyles();
        portraitStyles.put(
                12,
                new ElementLayout(
                        1,
                        7,
                        2.0f,
                        0.0f,
                        true,
                        true));
        // Entries 8 and 10 carry fractional values where the others hold 0 or 2, plus a false
        // flag; the key-8 entry's offsetX feeds the height cap below.
        portraitStyles.put(
                8,
                new ElementLayout(
                        4,
                        7,
                        0.2857143f,
                        0.0f,
                        false,
                        true));
        portraitStyles.put(
                9,
                new ElementLayout(
                        2,
                        7,
                        0.0f,
                        0.0f,
                        true,
                        true));
        portraitStyles.put(
                10,
                new ElementLayout(
                        4,
                        7,
                        0.71428573f,
                        0.0f,
                        false,
                        true));
        portraitStyles.put(
                11,
                new ElementLayout(
                        3,
                        7,
                        2.0f,
                        0.0f,
                        true,
                        true));
        portraitStyles.put(
                5,
                new ElementLayout(
                        1,
                        9,
                        2.0f,
                        6.0f,
                        true,
                        true));
        portraitStyles.put(
                4,
                new ElementLayout(
                        3,
                        9,
                        2.0f,
                        6.0f,
                        true,
                        true));
        portraitStyles.put(
                13,
                new ElementLayout(
                        1,
                        7,
                        0.0f,
                        0.0f,
                        true,
                        true));
        this.portraitStyles = portraitStyles;

        // Landscape table with the same keys. Entries 8 and 10 move their fractional value to the
        // fourth argument and their false flag to the last, and key 8's offsetY feeds the width
        // cap.
        LandscapeStyles landscapeStyles = new LandscapeStyles();
        landscapeStyles.put(
                12,
                new ElementLayout(
                        1,
                        7,
                        0.0f,
                        2.0f,
                        true,
                        true));
        landscapeStyles.put(
                8,
                new ElementLayout(
                        1,
                        10,
                        0.0f,
                        0.2857143f,
                        true,
                        false));
        landscapeStyles.put(
                9,
                new ElementLayout(
                        1,
                        8,
                        0.0f,
                        0.0f,
                        true,
                        true));
        landscapeStyles.put(
                10,
                new ElementLayout(
                        1,
                        10,
                        0.0f,
                        0.71428573f,
                        true,
                        false));
        landscapeStyles.put(
                11,
                new ElementLayout(
                        1,
                        9,
                        0.0f,
                        2.0f,
                        true,
                        true));
        landscapeStyles.put(
                5,
                new ElementLayout(
                        3,
                        9,
                        2.0f,
                        2.0f,
                        true,
                        true));
        landscapeStyles.put(
                4,
                new ElementLayout(
                        3,
                        7,
                        2.0f,
                        2.0f,
                        true,
                        true));
        landscapeStyles.put(
                13,
                new ElementLayout(
                        1,
                        7,
                        0.0f,
                        0.0f,
                        true,
                        true));
        this.landscapeStyles = landscapeStyles;

        // Check identifiers.
        if (speedSwitchButton.index != 4) {
            throw new IllegalArgumentException(
                    "speedSwitchButton has invalid identifier.");
        }
        if (typeSwitchButton.index != 5) {
            throw new IllegalArgumentException(
                    "typeSwitchButton has invalid identifier.");
        }
        if (editButton.index != 8) {
            throw new IllegalArgumentException(
                    "editButton has invalid identifier.");
        }
        if (shareButton.index != 9) {
            throw new IllegalArgumentException(
                    "shareButton has invalid identifier.");
        }
        if (saveToGalleryButton.index != 10) {
            throw new IllegalArgumentException(
                    "saveToGalleryButton has invalid identifier.");
        }
        if (deleteButton.index != 11) {
            throw new IllegalArgumentException(
                    "deleteButton has invalid identifier.");
        }
        if (stopButton.index != 12) {
            throw new IllegalArgumentException(
                    "stopButton has invalid identifier.");
        }
        if (promoButton.index != 14) {
            throw new IllegalArgumentException(
                    "promoButton has invalid identifier.");
        }
        if (panelElement.index != 13) {
            throw new IllegalArgumentException(
                    "panel has invalid identifier.");
        }
        // isCompact is set and elements are added only after every identifier check passes, so a
        // bad identifier throws before the manager holds any element.
        this.isCompact = isCompact;

        addButton(speedSwitchButton);
        addButton(typeSwitchButton);
        addButton(editButton);
        addButton(shareButton);
        addButton(saveToGalleryButton);
        addButton(deleteButton);
        addButton(stopButton);
        addButton(promoButton);
        addElement(panelElement);

        // Calculate the maximum width or height.
        float density = this.deviceInfo.getDensity();
        // The cap is twice the edit button layout's offset scaled by density, plus the edit
        // button's own size. With offsetX 0.5, density 2 and width 98, this gives 2 × 0.5 × 2 + 98
        // = 100.
        float portraitLandscapeButtonSize =
                2.0f * portraitStyles.get(8).offsetX * density
                        + editButton.getWidth2();
        float landscapePortraitButtonSize =
                2.0f * landscapeStyles.get(8).offsetY * density
                        + editButton.getHeight();

        // Only one dimension is limited to the computed size; the other gets the fixed value
        // 10000. The int cast truncates, so 100.9 becomes 100.
        if (!isCompact) {
            panelElement.maxHeight = (int) portraitLandscapeButtonSize;
            panelElement.maxWidth = 10000;
        } else {
            panelElement.maxHeight = 10000;
            panelElement.maxWidth = (int) landscapePortraitButtonSize;
        }
    }

    /**
     * Returns the layout for an element identifier from the table that matches isCompact;
     * identifiers with no entry, apart from 14, yield null.
     */
    @Override
    public final ElementLayout getElement(int identifier) {
        if (this.isCompact) {
            // Identifier 14 is in neither table, so its layout is rebuilt on each call from
            // element 13's current size, truncated to an int before being passed as a float.
            if (identifier == 14) {
                float density = this.deviceInfo.getDensity();
                // Example: density 1.5 and a bar height of 97.6 give 3 + 97.6 = 100.6, so the
                // offset becomes 100. Element 13 is the panelElement that the constructor required
                // to carry identifier 13.
                float menuWidthFactor = 2.0f * density + ((Element2) this.elements.get(13)).getHeight();
                return new ElementLayout(
                        1,
                        7,
                        (int) menuWidthFactor,
                        2.0f,
                        false,
                        true);
            }
            return this.landscapeStyles.get(identifier);
        } else {
            if (identifier == 14) {
                float density = this.deviceInfo.getDensity();
                // Portrait mirrors this with the bar's width and places the value in the fourth
                // argument instead of the third.
                float menuHeightFactor = 2.0f * density + ((Element2) this.elements.get(13)).getWidth2();
                return new ElementLayout(
                        3,
                        7,
                        2.0f,
                        (int) menuHeightFactor,
                        true,
                        false);
            }
            return this.portraitStyles.get(identifier);
        }
    }
}
