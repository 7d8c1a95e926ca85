/*
 * Signals the end of the game, carrying only the raising action.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class EndGameEvent extends ActionEvent {
    public EndGameEvent(Action action) {
        super(action);
    }
}
