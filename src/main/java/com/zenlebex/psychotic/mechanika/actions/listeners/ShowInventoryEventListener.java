/*
 * Single-method callback invoked with the event asking to show the inventory.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.ShowInventoryEvent;

public interface ShowInventoryEventListener {
    void showInventory(ShowInventoryEvent event);
}
