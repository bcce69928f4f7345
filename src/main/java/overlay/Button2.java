package overlay;

import android.util.SparseArray;
import geometry.BaseElement;
import geometry.Mesh;
import app.gl.TexturedRenderer;

/**
 * Represents a simple button on the screen which is colored differently
 * based on whether it is currently pressed or not.
 */
public class Button2 extends Element2 {
    /**
     * Meshes for each state, keyed by geometry index. selectedIndex picks the entry from whichever
     * map activeSide chooses.
     */
    public final SparseArray<Mesh> upGeometries = new SparseArray<Mesh>();
    public final SparseArray<Mesh> downGeometries = new SparseArray<Mesh>();

    /**
     * Represents the currently active button side (0 is up, 1 is down).
     */
    public int activeSide;

    /**
     * Defines whether the button is enabled.
     */
    public boolean enabled;

    /**
     * Defines the index of the active geometry.
     */
    public int selectedIndex;

    /**
     * Initializes a new instance of the Button class.
     *
     * @param index        The index of the graphical object.
     * @param geometryUp   The geometry of the button when it is in the UP state
     *                     (not currently being touched). For 0-n elements index.
     * @param geometryDown The geometry of the button when it is in the DOWN state
     *                     (currently being touched).  For 0-n elements index.
     */
    public Button2(int index, SparseArray<Mesh> geometryUp, SparseArray<Mesh> geometryDown) {
        super(index);
        int i;
        this.activeSide = 0;
        this.enabled = true;
        // Both maps must be non-empty and free of null values. The mappings are copied into this
        // button's own maps, so later changes to the caller's arrays do not affect it, though the
        // meshes themselves are shared.
        this.selectedIndex = 0;

        // Initialize the geometries.
        if (geometryUp.size() == 0) {
            throw new IllegalArgumentException("geometryUp cannot be empty.");
        }

        if (geometryDown.size() == 0) {
            throw new IllegalArgumentException("geometryDown cannot be empty.");
        }


        for (i = 0; i < geometryUp.size(); i++) {
            Mesh geo = geometryUp.valueAt(i);
            if (geo == null) {
                throw new IllegalArgumentException("geometryUp" +
                        " map cannot contain null values.");
            }

            this.upGeometries.put(geometryUp.keyAt(i), geo);
        }

        for (i = 0; i < geometryDown.size(); i++) {
            Mesh geo = geometryDown.valueAt(i);
            if (geo == null) {
                throw new IllegalArgumentException("geometryDown" +
                        " map cannot contain null values.");
            }

            this.downGeometries.put(geometryDown.keyAt(i), geo);
        }

        this.setScale(0.0f, 0.0f, 0.0f);
    }

    // Returns the active geometry.
    @Override
    public final BaseElement getGeometry() {
        // Any activeSide other than 1 selects the up geometry. Returns null when selectedIndex has
        // no entry in the chosen map, since SparseArray.get returns null for a missing key.
        if (this.activeSide == 1) {
            return this.downGeometries.get(this.selectedIndex);
        } else {
            return this.upGeometries.get(this.selectedIndex);
        }
    }

    @Override
    public final int getHeight() {
        // Throws ClassCastException if graphics is not a TexturedRenderer.
        return ((TexturedRenderer) this.graphics).getHeight();
    }

    @Override
    public final int getWidth2() {
        return ((TexturedRenderer) this.graphics).getWidth();
    }

    /**
     * Checks whether a point is over the current position of the button.
     *
     * @param x The x coordinate of the point.
     * @param y The y coordinate of the point.
     * @return {@code true} if the point is over the button's current position, {@code false} otherwise.
     */
    public final boolean containsPoint(float x, float y) {
        // The z rotation is snapped to the nearest multiple of 90 and reduced, so a nonzero r
        // means width and height swap. For example, 268 rounds to 270, and 270 % 360 % 180 = 90.
        // Negative angles can give -90, which also takes the swapped branch.
        int r = Math.round(this.rotationAfter[2] / 90.0f) * 90 % 360 % 180;
        float lowLeftX, highRightX, lowLeftY, highRightY;
        boolean responseX, responseY;

        if (r == 0) {
            lowLeftX = this.translation[0] - this.scale[0] / 2.0f;
            highRightX = this.translation[0] + this.scale[0] / 2.0f;

            lowLeftY = this.translation[1] - this.scale[1] / 2.0f;
            highRightY = this.translation[1] + this.scale[1] / 2.0f;
        } else {
            lowLeftX = this.translation[0] - this.scale[1] / 2.0f;
            highRightX = this.translation[0] + this.scale[1] / 2.0f;

            lowLeftY = this.translation[1] - this.scale[0] / 2.0f;
            highRightY = this.translation[1] + this.scale[0] / 2.0f;
        }

        // Strict comparisons, so a point exactly on an edge counts as outside.
        responseX = (x > lowLeftX) && (x < highRightX);
        responseY = (y > lowLeftY) && (y < highRightY);

        return responseX && responseY;
    }
}
