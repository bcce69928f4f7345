/*
 * Declares one method that builds an EditorPanelImpl from a boolean flag.
 */
package app.editor.panel;

public interface PanelFactory {
    EditorPanelImpl createPanel(boolean isCompact);
}
