/*
 * Signals that the inventory should be hidden; it carries only the raising action.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class HideInventoryEvent extends ActionEvent {
    public HideInventoryEvent(Action action) {
        super(action);
    }
}
