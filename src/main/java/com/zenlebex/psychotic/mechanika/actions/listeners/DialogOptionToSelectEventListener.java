/*
 * Single-method callback invoked with the event presenting a dialog option to select.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.DialogOptionToSelectEvent;

public interface DialogOptionToSelectEventListener {
    void dialogOptionToSelect(DialogOptionToSelectEvent event);
}
