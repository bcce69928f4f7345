/*
 * Declares two no-argument callbacks, onDragStart and onDragEnd, with no return values.
 */
package app.sidesheet;

public interface DragListener {
    void onDragStart();

    void onDragEnd();
}
