/*
 * Single-method callback invoked with the event describing an entity's status change.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.EntityStatusChangeEvent;

public interface EntityStatusChangeEventListener {
    void entityStatusChanged(EntityStatusChangeEvent event);
}
