package editing;

/**
 * Holds the editor (the crop screen) that the crop rectangle reports its changes to.
 */
public final class EditorHolder {
    public Object editor;

    public EditorHolder(Object editor) {
        this.editor = editor;
    }
}
