/*
 * Single-method callback invoked once dialog text is reported as displayed in full.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.DialogTextDisplayedEvent;

public interface DialogTextDisplayedEventListener {
    void dialogTextDisplayed(DialogTextDisplayedEvent event);
}
