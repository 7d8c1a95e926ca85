/*
 * Single-method callback invoked with the event describing a change in the player's location.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.PlayerLocationChangeEvent;

public interface PlayerLocationChangeEventListener {
    void playerLocationChanged(PlayerLocationChangeEvent event);
}
