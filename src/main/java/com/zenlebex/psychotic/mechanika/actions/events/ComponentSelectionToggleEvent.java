/*
 * Carries a component's name and whether it should be selected, as raised by the component
 * selection toggle action.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class ComponentSelectionToggleEvent extends ActionEvent {
    protected String componentName;
    protected boolean selected;

    public ComponentSelectionToggleEvent(Action action, String componentName, boolean selected) {
        super(action);
        this.componentName = componentName;
        this.selected = selected;
    }

    public String getComponentName() {
        return componentName;
    }

    /**
     * Returns the requested selection state, not a state read from the component.
     */
    public boolean toBeSelected() {
        return selected;
    }
}
