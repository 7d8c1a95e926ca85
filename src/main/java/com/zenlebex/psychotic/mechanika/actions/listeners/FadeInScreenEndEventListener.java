/*
 * Callback for the end of a screen fade-in, named fadeInEnded rather than fadeInScreenEnded.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.FadeInScreenEndEvent;

public interface FadeInScreenEndEventListener {
    void fadeInEnded(FadeInScreenEndEvent event);
}
