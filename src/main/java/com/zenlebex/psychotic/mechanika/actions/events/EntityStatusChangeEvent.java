/*
 * Signals that an entity's status changed, carrying the raising action and the new status as a
 * string.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class EntityStatusChangeEvent extends ActionEvent {
    protected String newStatus;

    public EntityStatusChangeEvent(Action action, String newStatus) {
        super(action);

        this.newStatus = newStatus;
    }

    public String getNewStatus() {
        return newStatus;
    }
}
