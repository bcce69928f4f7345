package overlay;

import geometry.Mesh;
import app.gl.TexturedRenderer;
import render.Unprojector;

public final class TextElement extends Element2<Mesh, TexturedRenderer> {
    protected TextElement() {
        super(0);
    }

    public Unprojector placeholderGraphics;

    @Override
    public final int getHeight() {
        // Always reports zero size, whatever its content or renderer.
        return 0;
    }

    @Override
    public final int getWidth2() {
        return 0;
    }
}
