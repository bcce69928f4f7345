/*
 * Builds four hidden margin quads and later sizes and shows them around the edges of the view. All
 * four quads share one mesh and one SolidColorRenderer and are added as children of this node.
 * updateMargins reads the renderer's projection bounds, so that renderer must have
 * projectionParameters set before it is called. The width comes from posY minus posX and the
 * height from deltaY minus deltaX.
 */
package app.render.overlay;

import com.evdenor.corelibrary.common.Rectangle;

import render.scene.BaseSceneNode;

import render.scene.PointerEvent;

import render.scene.SceneNode;

import app.gl.Renderer;

import geometry.BaseElement;

import geometry.Mesh;

public final class ScreenMarginOverlay extends BaseSceneNode<BaseElement, Renderer<BaseElement>> {

    /**
     * Indexed as 0 top, 1 right, 2 bottom, 3 left, the order that updateMargins relies on.
     */
    public final SceneNode[] marginQuads;

    public final SolidColorRenderer scene;

    public ScreenMarginOverlay(Mesh mesh, SolidColorRenderer solidColorScene) {
        scene = solidColorScene;

        marginQuads = new SceneNode[4];
        for (int i=0; i<marginQuads.length; i++) {
            // Configure a element which displays a solid color that represents a
            // margin for the display canvas in a particular screen side.
            BaseSceneNode quad = new BaseSceneNode<>();
            // Kept hidden until updateMargins has given the quad a real size and position.
            quad.visible = false;
            quad.geometry = mesh;
            quad.graphics = solidColorScene;
            children.add(quad);
            marginQuads[i] = quad;
        }
    }

    /**
     * Rectangle fields are fractions of the view. Top and left are margin sizes, while right and
     * bottom are where the available area ends, so their margins are 1 minus the value.
     */
    public final void updateMargins(Rectangle availableScreenRectangle) {
        if (availableScreenRectangle == null) {
            throw new IllegalArgumentException("availableScreenRectangle cannot be null.");
        }

        PointerEvent projectionParameters = scene.projectionParameters;
        // The bounds are needed to convert fractions into scene units.
        if (projectionParameters == null) {
            throw new IllegalStateException("Unable to update the scene margin - view & " +
                    "projection parameters are not available.");
        }

        float width = projectionParameters.posY - projectionParameters.posX;
        float height = projectionParameters.deltaY - projectionParameters.deltaX;

        // Use the 0->1 available screen borders to determine the size of the solid color
        // quads which draw the margins. Each quad is positioned by its center.
        float topMarginHeight = height * availableScreenRectangle.top;
        // With a height of 1000 and top at 0.1, the quad is 100 tall and centred at deltaY minus
        // 50, flush with the top edge.
        marginQuads[0].setTranslation(0.0f, projectionParameters.deltaY - topMarginHeight / 2,
                -2500.05f);
        marginQuads[0].setScale(width, topMarginHeight, 1.0f);

        // With a width of 600 and right at 0.9, the quad is 60 wide and centred at posY minus 30.
        float rightMarginWidth = width * (1 - availableScreenRectangle.right);
        marginQuads[1].setTranslation(projectionParameters.posY - rightMarginWidth / 2,
                0.0f, -2500.05f);
        marginQuads[1].setScale(rightMarginWidth, height, 1.0f);

        float bottomMarginHeight = height * (1 - availableScreenRectangle.bottom);
        // The bottom quad is centred above deltaX so that it sits flush with the bottom edge.
        marginQuads[2].setTranslation(0.0f, projectionParameters.deltaX + bottomMarginHeight / 2,
                -2500.05f);
        marginQuads[2].setScale(width, bottomMarginHeight, 1.0f);

        float leftMarginWidth = width * availableScreenRectangle.left;
        marginQuads[3].setTranslation(projectionParameters.posX + leftMarginWidth / 2,
                0.0f, -2500.05f);
        marginQuads[3].setScale(leftMarginWidth, height, 1.0f);

        // Shown only after all four quads have their final transforms.
        for (SceneNode marginQuad : marginQuads) {
            marginQuad.setVisible(true);
        }
    }
}
