/*
 * Single-method callback invoked with the event asking to hide the inventory.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.HideInventoryEvent;

public interface HideInventoryEventListener {
    void hideInventory(HideInventoryEvent event);
}
