/*
 * Runs several shaders under one orthographic camera. setProjection builds the projection matrix;
 * begin() uploads it to every shader and enables blending, and end() disables blending. The view
 * matrix stays at identity, and unproject maps a point back through both matrices. create() also
 * resets the surface texture.
 */
package render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.List;

import render.scene.PointerEvent;

import app.gl.MultiShaderRenderer;
import app.gl.ResourceTexture;
import app.gl.ShaderProgram;

/**
 * Renderer for orthographic projection.
 */
public final class OrthoRenderGroup extends MultiShaderRenderer implements Unprojector {
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final ResourceTexture surface;

    public OrthoRenderGroup(List list, ResourceTexture surface) {
        super(list, false);
        Matrix.setIdentityM(this.viewMatrix, 0);
        this.surface = surface;
    }

    @Override
    public void end() {
        // Blending is turned off after this group's subtree and back on in begin().
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void create() {
        super.create();
        this.surface.reset();
    }

    @Override
    public void setProjection(PointerEvent parameters) {
        super.setProjection(parameters);
        // posX and posY become the left and right bounds, deltaX and deltaY the bottom and top
        // bounds, with near 0.1 and far 5000.
        Matrix.orthoM(this.projectionMatrix, 0, this.projectionParameters.posX, this.projectionParameters.posY, this.projectionParameters.deltaX, this.projectionParameters.deltaY, 0.1f, 5000.0f);
    }

    @Override
    public void unproject(float x, float y, float z, float[] result) {
        if(result == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }

        // projectionParameters is filled by super.setProjection, so calling unproject before any
        // setProjection throws here.
        if(this.projectionParameters == null) {
            throw new IllegalStateException("View & projection parameters are not set.");
        }

        // unproject returning false is reported as an exception, never as an unchanged result.
        if(!this.unproject(x, y, z, this.viewMatrix, this.projectionMatrix, result)) {
            throw new IllegalStateException("Point unprojection cannot be performed in current state.");
        }
    }

    @Override
    public void begin() {
        for(int i = 0; i < this.shaders.size(); ++i) {
            ShaderProgram program = this.shaders.get(i);
            program.useProgram();
            // Only the projection matrix is uploaded, because the view matrix is identity and
            // projection alone equals view times projection.
            program.setViewProjectionMatrix(this.projectionMatrix);
        }

        GLES20.glEnable(GLES20.GL_BLEND);
    }
}
