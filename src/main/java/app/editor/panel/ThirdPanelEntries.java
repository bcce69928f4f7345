package app.editor.panel;

import android.util.SparseArray;

import overlay.ElementLayout;

public final class ThirdPanelEntries extends SparseArray<ElementLayout> {
    // Element layouts keyed by identifier.
}
