/*
 * Single-method callback invoked when dialog text starts appearing, before the displayed-in-full
 * event.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.DialogTextStartAppearingEvent;

public interface DialogTextStartAppearingEventListener {
    void dialogTextStartedAppearing(DialogTextStartAppearingEvent event);
}
