package app.photo;

import app.gl.Renderer;

/**
 * Special type of renderer that can project 3D scene points into the screen and the inverse.
 */
public interface Projector extends Renderer<MeshData> {

  /**
   * Performs model, view and projection transformation on the scene point to project a 3D scene
   * point to the screen.
   * @param sceneX X coordinate of the scene point.
   * @param sceneY Y coordinate of the scene point.
   * @param sceneZ Z coordinate of the scene point.
   * @param modelMatrix Model transformation to apply.
   * @param point Result vector to place the output to.
   */
  void project(float sceneX, float sceneY, float sceneZ, float[] modelMatrix, float[] point);

  /**
   * Performs inverse model, view and projection transformation on the specified screen point to
   * obtain the corresponding 3D scene point.
   * @param screenX X coordinate of the screen point.
   * @param screenY Y coordinate of the screen point.
   * @param screenZ Z coordinate of the screen point.
   * @param modelMatrix Model transformation to invert before the transformation.
   * @param point Result vector to place the output to.
   */
  void unproject(float screenX, float screenY, float screenZ, float[] modelMatrix, float[] point);

}
