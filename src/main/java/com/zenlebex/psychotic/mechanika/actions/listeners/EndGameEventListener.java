/*
 * Single-method callback invoked with the event that ends the game.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.EndGameEvent;

public interface EndGameEventListener {
    void endGame(EndGameEvent event);
}
