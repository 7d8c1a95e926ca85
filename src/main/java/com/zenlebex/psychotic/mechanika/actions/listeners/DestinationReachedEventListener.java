/*
 * Single-method callback invoked with the event reporting that a destination was reached.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.DestinationReachedEvent;

public interface DestinationReachedEventListener {
    void destinationReached(DestinationReachedEvent event);
}
