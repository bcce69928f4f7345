/*
 * Groups the four panels built by createPanel under one SceneCamera. It passes them to the
 * superclass as gesture handlers in the order speed, type, tool, menu, and adds each as a child in
 * that same order. Only speedSwitchGroup starts visible. createPanel supplies ThirdPanel,
 * PortraitPanel, SubPanel and SecondaryPanel for these roles.
 */
package app.editor.panel;

import overlay.GestureHandler;
import overlay.SceneCamera;

public final class PanelButtonGroup extends SceneCamera {
    public final PortraitPanel typeSwitchGroup;
    public final SecondaryPanel menuGroup;
    public final ThirdPanel speedSwitchGroup;
    public final SubPanel toolGroup;

    public PanelButtonGroup(ThirdPanel speedSwitchGroup, PortraitPanel typeSwitchGroup, SubPanel toolGroup, SecondaryPanel menuGroup) {
        super(new GestureHandler[]{speedSwitchGroup, typeSwitchGroup, toolGroup, menuGroup});

        this.speedSwitchGroup = speedSwitchGroup;
        this.children.add(speedSwitchGroup);
        speedSwitchGroup.visible = true;

        this.typeSwitchGroup = typeSwitchGroup;
        this.children.add(typeSwitchGroup);
        typeSwitchGroup.visible = false;

        this.toolGroup = toolGroup;
        this.children.add(toolGroup);
        toolGroup.visible = false;

        this.menuGroup = menuGroup;
        this.children.add(menuGroup);
        menuGroup.visible = false;

    }
}
