/*
 * Turns a request to select or deselect an inventory component into events. On an update while
 * running, it builds a ComponentSelectionToggleEvent with the component's name and the requested
 * flag for each listener, then calls finished(). It does not change the item itself. Listeners
 * must be added before that update, because the list is read only then.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.ComponentSelectionToggleEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.ComponentSelectionToggleEventListener;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;

import java.util.ArrayList;
import java.util.List;

public class ToggleComponentSelectionAction extends Action {
    protected boolean selected;

    protected List<ComponentSelectionToggleEventListener> componentSelectionToggleEventListeners;

    public ToggleComponentSelectionAction(ComponentItem entity, boolean selected) {
        super(ActionType.TOGGLE_COMPONENT_SELECTED);
        
        this.entity = entity;
        this.selected = selected;

        componentSelectionToggleEventListeners = new ArrayList<>();
    }

    private void notifyListenersComponentSelectionToggled() {
        for (ComponentSelectionToggleEventListener listener : componentSelectionToggleEventListeners) {
            // A new event is built for each listener, so listeners never share one event object.
            listener.componentSelectionToggled(new ComponentSelectionToggleEvent(this, entity.getName(), selected));
        }
    }

    public void addComponentSelectionToggleListener(ComponentSelectionToggleEventListener listener) {
        componentSelectionToggleEventListeners.add(listener);
    }

    @Override
    public void update(float delta) {
        if (running) {
            notifyListenersComponentSelectionToggled();
            finished();
        }
    }
}
