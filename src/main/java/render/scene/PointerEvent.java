/*
 * Mutable holder for one pointer's id, action type, position and movement delta, all exposed as
 * public fields.
 */
package render.scene;

public final class PointerEvent {
    public int pointerId;

    public int actionType;

    public float posX;

    public float posY;

    public float deltaX;

    public float deltaY;
}
