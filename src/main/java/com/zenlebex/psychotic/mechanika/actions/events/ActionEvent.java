/*
 * Base for events raised by actions; each keeps the action that raised it, so listeners can
 * identify the source.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public abstract class ActionEvent {
    protected Action action;

    public ActionEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
