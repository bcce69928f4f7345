/*
 * Builds a perspective projection matrix from the view and projection parameters and uses it both
 * to convert points between scene and screen and to draw textured meshes. setProjection must run
 * before project or unproject, which throw while no parameters are set. A frame calls begin, which
 * binds the shader and uploads the matrix, then draw for each mesh, which points the shader at the
 * interleaved vertex data and issues indexed triangles.
 */
package app.photo;

import crash.telemetry.MeshBuffer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.android.gms.internal.ads.l7;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.BlendedRenderer;
import app.gl.TexturedShader;
import render.scene.PointerEvent;

/**
 * Implementation of a renderer that renders textured meshes using a projection view matrix.
 */
public final class ProjectionRenderer extends BlendedRenderer<MeshData, TexturedShader> implements Projector {

  /**
   * Projection matrix built from the frustum of the view & projection parameters.
   */
  public final float[] projectionMatrix;

  /**
   * Instantiates a new ProjectionRenderer.
   * @param texturedShader The shader used by this class to translate a scene to a rendered image.
   */
  public ProjectionRenderer(TexturedShader texturedShader) {
    super(false, texturedShader);

    // Stays all zeros until setProjection fills it.
    projectionMatrix = new float[16];
  }

  @Override
  public void project(float sceneX, float sceneY, float sceneZ, float[] modelMatrix, float[] point) {
      if (point == null) {
        throw new IllegalArgumentException("result cannot be null.");
      }
      if (modelMatrix == null) {
        throw new IllegalArgumentException("modelMatrix cannot be null.");
      }
      if (projectionParameters == null) {
        throw new IllegalStateException("View & projection parameters are not set.");
      }

      // The overload taking the projection matrix reports success as a boolean; a false result
      // becomes an exception, so callers never read a point that was not written.
      if (project(sceneX, sceneY, sceneZ, modelMatrix, projectionMatrix, point)) {
        return;
      }

      throw new IllegalStateException("Point projection cannot be performed in current state.");
  }

  @Override
  public void unproject(float screenX, float screenY, float screenZ, float[] modelMatrix, float[] point) {
      if (point == null) {
        throw new IllegalArgumentException("result cannot be null.");
      }
      if (modelMatrix == null) {
        throw new IllegalArgumentException("modelMatrix cannot be null.");
      }
      if (projectionParameters == null) {
        throw new IllegalStateException("View & projection parameters are not set.");
      }

      // Same contract as project: failure throws instead of leaving the result array unchanged.
      if (unproject(screenX, screenY, screenZ, modelMatrix, projectionMatrix, point)) {
        return;
      }

      throw new IllegalStateException(
              "Point unprojection cannot be performed in current state.");
  }

  //region BlendedRenderer overrides

  @Override
  public void setProjection(PointerEvent projection) {
      // The superclass call must come first, because the frustum below is read back from
      // this.projectionParameters.
      super.setProjection(projection);

      PointerEvent currentProjection = this.projectionParameters;
      float startX = currentProjection.posX;
      float startY = currentProjection.posY;
      float endX = currentProjection.deltaX;
      float endY = currentProjection.deltaY;
      float nearPlane = 0.1f;
      float farPlane = 5000.0f;
      // frustumM takes left, right, bottom and top, so posX and posY fill left and right and
      // deltaX and deltaY fill bottom and top, with fixed near 0.1 and far 5000 planes.
      Matrix.frustumM(projectionMatrix, 0, startX, startY, endX, endY, nearPlane, farPlane);
  }

  @Override
  public void draw(float[] modelMatrix, MeshData drawable) {
      MeshBuffer meshBuffer = drawable;
      super.draw(modelMatrix, drawable);

      FloatBuffer vertexData = (FloatBuffer) ((l7) meshBuffer.mesh).w;
      if (vertexData.limit() > 0) {
        TexturedShader texturedShader = this.shader;
        texturedShader.setPositionAttribute(vertexData, 28);

        // The second attribute starts after the three position components of each vertex.
        vertexData.position(3);
        texturedShader.setColorPointer(vertexData, 28);
        // Rewinds the shared buffer so the next setPositionAttribute reads from the first vertex
        // again.
        vertexData.position(0);
      }

      ShortBuffer indexBuffer = (ShortBuffer) meshBuffer.buffer;
      // Draws every index up to the buffer limit as triangles; an empty index buffer draws
      // nothing.
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
  }

  @Override
  public void begin() {
      super.begin();

      TexturedShader texturedShader = shader;
      texturedShader.useProgram();
      // Uploaded on each begin, so a new projection takes effect at the next begin.
      texturedShader.setViewProjectionMatrix(projectionMatrix);
  }

  //endregion

}
