package render.scene;

import matrix.MatrixHelper;

import android.opengl.Matrix;

import java.util.AbstractSet;
import java.util.ArrayList;

import app.gl.Renderer;
import app.gl.RenderTarget;
import geometry.BaseElement;

/**
 * Represents a single renderable instance.
 */
public class BaseSceneNode<TGeometry extends BaseElement, TGraphics extends Renderer<TGeometry>> implements SceneNode {
    /**
     * This field holds a list of child objects that might also exist inside this scene node.
     */
    public final ArrayList children = new ArrayList();

    /**
     * This field represents the final translation applied to the scene node.
     */
    public final float[] translation = { 0f, 0f, 0f };

    /**
     * This field holds the rotation which is applied last to the node.
     */
    public final float[] rotation = new float[3];

    /**
     * This field represents this scene node's local rotation which is applied before the translation.
     */
    public final float[] rotationBefore = new float[3];

    /**
     * This field represents this scene node's local rotation which is applied right after the translation.
     */
    public final float[] rotationAfter = new float[3];

    /**
     * This field describes the scene node's local scaling effects.
     */
    public final float[] scale = { 1f, 1f, 1f };

    /**
     * This field represents the transformation matrix of this scene node.
     */
    public final float[] transform = new float[16];

    /**
     * This field represents the aggregated transformation matrices of this scene node and its parent.
     */
    public final float[] combinedTransform = new float[16];

    /**
     * This field represents a temporary matrices buffer.
     */
    public final float[] tempMatrix = new float[16 * 2];

    /**
     * This field holds the geometry which is associated to this scene node.
     */
    public TGeometry geometry;

    /**
     * This field holds an optional graphics object that can be used to render the geometry wrapped by
     * this scene node.
     */
    public TGraphics graphics;

    public boolean geometryVisible = true;

    public boolean visible = true;

    /**
     * This method sets the local scale factors of this scene node, affecting all child objects, too.
     * @param red The scale factor along the x axis.
     * @param green The scale factor along the y axis.
     * @param blue The scale factor along the z axis.
     */
    @Override
    public final void setScale(final float red,
                               final float green,
                               final float blue) {
        scale[0] = red;
        scale[1] = green;
        scale[2] = blue;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    /**
     * This method collects the graphics referenced by this node and its children recursively.
     *
     * @param result Set instance that will be filled with the graphics of this node and all its children.
     */
    @Override
    public final void collectGraphics(final AbstractSet<Renderer<? extends BaseElement>> result) {
        // Fails fast on null, since the recursion below would otherwise add into nothing.
        if (result == null) {
            throw new IllegalArgumentException("resultSet cannot be null");
        }

        if (graphics != null) {
            result.add(graphics);
        }

        for (int i = 0, size = children.size(); i < size; i++) {
            // Children are stored untyped; every entry must be a BaseSceneNode or this cast throws
            // ClassCastException.
            final BaseSceneNode<?, ?> child = (BaseSceneNode<?, ?>) children.get(i);
            child.collectGraphics(result);
        }
    }

    @Override
    public final void setVisible(final boolean enabled) {
        this.visible = enabled;
    }

    @Override
    public final void setTranslation(final float translationX, final float translationY, final float translationZ) {
        this.translation[0] = translationX;
        this.translation[1] = translationY;
        this.translation[2] = translationZ;
    }

    public TGeometry getGeometry() {
        return geometry;
    }

    /**
     * This method builds the scene node's local transformation matrix, excluding transformations
     * from parent nodes.
     *
     * @return Returns the float array that represents the scene node's base transformation matrix.
     */
    public final float[] buildTransform() {
        // Writes into the shared transform field and returns it, so callers must copy the result
        // if they need it after the next rebuild.
        final float[] result = this.transform;

        Matrix.setIdentityM(result, 0);

        // Apply rotations which are supposed to be done prior the rest of the transformation matrix is applied:
        MatrixHelper.rotate(
            this.rotationBefore[0], 1f, 0f, 0f, result, this.tempMatrix);

        // Order is X, then Y, then Z for each rotation group; changing it changes the final
        // orientation.
        MatrixHelper.rotate(
            this.rotationBefore[1], 0f, 1f, 0f, result, this.tempMatrix);

        MatrixHelper.rotate(
            this.rotationBefore[2], 0f, 0f, 1f, result, this.tempMatrix);

        // Immediately apply translation:
        Matrix.translateM(
            result, 0, this.translation[0], this.translation[1], this.translation[2]);

        // Apply rotations after the translation is applied:
        MatrixHelper.rotate(
            this.rotationAfter[0], 1f, 0f, 0f, result, this.tempMatrix);

        // These rotate around the translated origin, unlike rotationBefore, which also rotates the
        // translation's direction.
        MatrixHelper.rotate(
            this.rotationAfter[1], 0f, 1f, 0f, result, this.tempMatrix);

        MatrixHelper.rotate(
            this.rotationAfter[2], 0f, 0f, 1f, result, this.tempMatrix);

        // Apply local scale transformations:
        Matrix.scaleM(
            result, 0, this.scale[0], this.scale[1], this.scale[2]);

        // Apply rotations which are to be be applied after the remaining transformations:
        MatrixHelper.rotate(
            this.rotation[0], 1f, 0f, 0f, result, this.tempMatrix);

        // Applied after scaling, so these rotations are not distorted by non-uniform scale.
        MatrixHelper.rotate(
            this.rotation[1], 0f, 1f, 0f, result, this.tempMatrix);

        MatrixHelper.rotate(
            this.rotation[2], 0f, 0f, 1f, result, this.tempMatrix);

        return result;
    }

    @Override
    public void draw(final float[] parentTransform, final RenderTarget target) {
        // Check whether this scene can be rendered by the given 'target':
        if (!isRenderableWith(target)) {
            return;
        }

        // An invisible node also hides all its children, because the child loop is skipped.
        if (!this.visible) {
            return;
        }

        // Calculate transformation matrix related to the whole hierarchy (including parent nodes, if present):
        float[] result = buildTransform();
        // Without a parent the local transform is used directly; combinedTransform is reused per
        // node, so each child receives its parent's array.
        if (parentTransform != null) {
            Matrix.multiplyMM(this.combinedTransform, 0, parentTransform, 0, result, 0);
            result = combinedTransform;
        }

        if (graphics != null) {

            // begin() before drawing and end() after the children pair around this node's
            // subtree.
            graphics.begin();

            // geometryVisible hides only this node's geometry, while its children are still drawn.
            if (this.geometryVisible) {
                // Draw the geometry:
                final TGeometry geometry = getGeometry();
                if (geometry != null) {
                    graphics.draw(result, geometry);
                }
            }
        }

        // Render child objects:
        for (int i = 0, size = children.size(); i < size; i++) {
            final BaseSceneNode<?, ?> child = (BaseSceneNode<?, ?>) children.get(i);
            // Children are checked against the same target, so the base rule applies to each
            // child.
            child.draw(result, target);
        }

        if (graphics != null) {
            // Runs only after all children are drawn.
            graphics.end();
        }
    }

    /**
     * This method checks whether this scene node can be rendered by the given 'target' object.
     *
     * @param target The render target to compare this scene node against.
     * @return Returns true, if this scene node can be drawn with the given 'target' object.
     *         Returns false, if this is not the case.
     */
    @Override
    public boolean isRenderableWith(final RenderTarget target) {
        // Per default, a scene node is only rendered when no target is given:
        return target == null;
    }

    /**
     * This method returns the graphics object which is associated to this scene node.
     *
     * @return Returns the graphics renderer associated to this scene node.
     */
    @Override
    public final TGraphics getGraphics() {
        return this.graphics;
    }

    @Override
    public final float[] getTranslation() {
        return this.translation;
    }
}
