package app.render.overlay;

import crash.telemetry.MeshBuffer;

import android.opengl.GLES20;

import com.google.android.gms.internal.ads.l7;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.ColorShader;
import app.gl.BlendedRenderer;

import render.scene.PointerEvent;

import geometry.BaseElement;
import geometry.Mesh;

/**
 * Renderer used to render the color animation scene element.
 */
public final class AnimatedColorRenderer extends BlendedRenderer {

    /**
     * The color animation scene element.
     */
    public final ColorFadeAnimation animation;

    /**
     * Aux object used to avoid repeated allocations.
     */
    public final float[] tempColor = new float[4];

    public AnimatedColorRenderer(ColorShader shader, ColorFadeAnimation animation) {
        super(true, shader);
        this.animation = animation;
    }

    @Override
    public final void setProjection(PointerEvent pointerEvent) {
        super.setProjection(pointerEvent);

        // Make the overlay quad as big as the view of the animation's renderer.
        PointerEvent projectionParameters = animation.graphics.getProjection();
        // Width is posY minus posX and height deltaY minus deltaX of the projection parameters, so
        // the quad covers the whole view.
        animation.setScale(projectionParameters.posY - projectionParameters.posX,
                projectionParameters.deltaY - projectionParameters.deltaX, 1.0f);

        // Place the overlay at a fixed depth.
        animation.setTranslation(0.0f, 0.0f, -2500.05f);
    }

    @Override
    public final void draw(float[] m, BaseElement elem) {
        /* object to be drawn */
        MeshBuffer obj = (Mesh)elem;

        super.draw(m, obj);

        // Set the current color
        if (tempColor == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }
        if (tempColor.length != 4) {
            throw new IllegalArgumentException("color length has to be 4.");
        }
        // Copies the color so the shader receives this renderer's buffer rather than the
        // animation's live array.
        System.arraycopy(animation.currentColor, 0, tempColor, 0, 4);
        ColorShader cShader = (ColorShader)shader;
        cShader.setColor(tempColor);

        // Vertices
        cShader.setPositionAttribute((FloatBuffer) ((l7)(obj.mesh)).w, 20);

        // Draw the indexed triangles
        Buffer indices = (ShortBuffer) obj.buffer;
        // The count is the index buffer limit, so the buffer's limit must mark the end of the
        // indices to draw.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.limit(), GLES20.GL_UNSIGNED_SHORT, indices);
    }
}
