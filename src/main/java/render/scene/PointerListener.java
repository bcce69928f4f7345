/*
 * Callback interface that receives a PointerEvent together with an isCoalesced flag on each call.
 */
package render.scene;

public interface PointerListener {
    void onPointerEvent(PointerEvent pointerEvent, boolean isCoalesced);
}
