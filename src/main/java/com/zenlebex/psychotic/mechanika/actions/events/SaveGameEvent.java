/*
 * Signals that the game should be saved, carrying only the raising action.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class SaveGameEvent extends ActionEvent {
    public SaveGameEvent(Action action) {
        super(action);
    }
}
