/*
 * An element whose pixel width and height are whatever its public fields hold, set directly rather
 * than read from a renderer.
 */
package overlay;

import geometry.Mesh;
import app.gl.Renderer;

public final class FixedSizeModel extends Element2<Mesh, Renderer<Mesh>> {
    public int width;
    public int height;

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth2() {
        return this.width;
    }

    public FixedSizeModel(int index) {
        super(index);
    }
}
