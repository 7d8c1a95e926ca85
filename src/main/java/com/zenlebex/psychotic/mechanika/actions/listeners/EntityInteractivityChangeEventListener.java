/*
 * Single-method callback for entity interactivity changes; ActionManagerEventListener has no
 * matching method for it.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.EntityInteractivityChangeEvent;

public interface EntityInteractivityChangeEventListener {
    void entityInteractivityChanged(EntityInteractivityChangeEvent event);
}
