/*
 * Draws the crop mask. After the base draw, if the crop state has a crop rectangle, fills four
 * rectangles around it in the mask colour, each as a four-vertex triangle fan in one reused
 * buffer. The left and right strips span the full height of the bounds, while the top and bottom
 * strips span only between the crop's left and right, so no area is shaded twice.
 */
package cropper;

import android.opengl.GLES20;

import app.gl.BlendedRenderer;
import app.gl.ColorShader;

import com.evdenor.corelibrary.common.Rectangle;

import cropping.CropState;

import geometry.Mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Shades the four parts of the photo outside the crop rectangle.
 */
public final class CropControllerRenderer extends BlendedRenderer<Mesh, ColorShader> {
    public final CropState controller;
    /**
     * Holds four vertices of three floats at four bytes each, 48 bytes in all, and is refilled for
     * every rectangle.
     */
    public final FloatBuffer vertices = ByteBuffer.allocateDirect(4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public CropControllerRenderer(ColorShader shader, CropState controller) {
        super(true, shader);
        this.controller = controller;
    }

    @Override
    public void draw(float[] modelMatrix, Mesh mesh) {
        super.draw(modelMatrix, mesh);
        Rectangle crop = controller.cropRect;
        // Until a crop rectangle exists, only the base draw happens.
        if (crop == null) {
            return;
        }
        Rectangle bounds = controller.bounds;
        shader.setColor(controller.model.maskColor);
        drawRect(bounds.left, bounds.top, crop.left, bounds.bottom);
        drawRect(crop.right, bounds.top, bounds.right, bounds.bottom);
        drawRect(crop.left, bounds.top, crop.right, crop.top);
        drawRect(crop.left, crop.bottom, crop.right, bounds.bottom);
    }

    public void drawRect(float left, float top, float right, float bottom) {
        vertices.clear();
        // Each corner gets z of -1; the corners run top-left, top-right, bottom-right, bottom-left
        // to form the fan.
        vertices.put(left).put(top).put(-1.0f);
        vertices.put(right).put(top).put(-1.0f);
        vertices.put(right).put(bottom).put(-1.0f);
        vertices.put(left).put(bottom).put(-1.0f);
        // Rewinding is needed because the twelve puts left the position at 12, past the data.
        vertices.position(0);
        // 12 matches the byte size of one vertex, three floats of four bytes.
        shader.setPositionAttribute(vertices, 12);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }
}
