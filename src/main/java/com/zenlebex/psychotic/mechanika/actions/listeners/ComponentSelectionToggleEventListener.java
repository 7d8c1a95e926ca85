/*
 * Single-method callback for component selection toggles, named differently from
 * ActionManagerEventListener's toggleComponentSelection.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.ComponentSelectionToggleEvent;

public interface ComponentSelectionToggleEventListener {
    void componentSelectionToggled(ComponentSelectionToggleEvent event);
}
