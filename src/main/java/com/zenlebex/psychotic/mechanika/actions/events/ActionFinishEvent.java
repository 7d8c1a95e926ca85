/*
 * Signals that an action has finished; it carries only that action.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class ActionFinishEvent extends ActionEvent {
    public ActionFinishEvent(Action action) {
        super(action);
    }
}
