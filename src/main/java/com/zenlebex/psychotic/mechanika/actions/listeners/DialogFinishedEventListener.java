/*
 * Single-method callback invoked with the event marking that a dialog finished.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.DialogFinishedEvent;

public interface DialogFinishedEventListener {
    void dialogFinished(DialogFinishedEvent event);
}
