package app.gallery;

/**
 * The gallery grid's adapter as its cells and layout see it: the columns each item spans.
 */
public interface CameraSizeStrategy {
    /**
     * Number of grid columns the item at position spans.
     */
    int getSpanSize(int position);
}
