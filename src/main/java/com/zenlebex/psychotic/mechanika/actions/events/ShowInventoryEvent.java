/*
 * Signals that the inventory should be shown; it carries only the raising action.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class ShowInventoryEvent extends ActionEvent {
    public ShowInventoryEvent(Action action) {
        super(action);
    }
}
