/*
 * Single-method callback invoked with the event asking to save the game.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.SaveGameEvent;

public interface SaveGameEventListener {
    void saveGame(SaveGameEvent event);
}
