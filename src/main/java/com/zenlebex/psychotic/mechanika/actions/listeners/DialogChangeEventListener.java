/*
 * Single-method callback invoked with the event describing a dialog change.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.DialogChangeEvent;

public interface DialogChangeEventListener {
    void dialogChanged(DialogChangeEvent event);
}
