/*
 * Abstract base declaring DragListener without implementing onDragStart or onDragEnd, so concrete
 * subclasses must supply both.
 */
package app.sidesheet;

public abstract class AbstractDragListener implements DragListener {
}
