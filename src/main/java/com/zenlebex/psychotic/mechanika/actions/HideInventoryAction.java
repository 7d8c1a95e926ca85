/*
 * Asks listeners to hide the inventory. On the first update while running it sends a
 * HideInventoryEvent to each listener registered through addHideInventoryEventListener, then
 * finishes. The action changes no state itself, so with no listeners it only finishes.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.HideInventoryEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.HideInventoryEventListener;
import com.zenlebex.psychotic.mechanika.entities.Character;

import java.util.ArrayList;
import java.util.List;

public class HideInventoryAction extends Action {

    protected List<HideInventoryEventListener> hideInventoryListeners;

    public HideInventoryAction(Character entity) {
        super(ActionType.HIDE_INVENTORY);
        this.entity = entity;
        hideInventoryListeners = new ArrayList<>();
    }

    public void addHideInventoryEventListener(HideInventoryEventListener listener) {
        hideInventoryListeners.add(listener);
    }

    protected void notifyListenersHideInventory() {
        for (HideInventoryEventListener listener : hideInventoryListeners) {
            // Each listener gets its own event, built with this action as its source.
            listener.hideInventory(new HideInventoryEvent(this));
        }
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            notifyListenersHideInventory();
            finished();
        }
    }
}
