/*
 * Callback for the start of a screen fade-in, named fadeInStarted rather than fadeInScreenStarted.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.FadeInScreenStartEvent;

public interface FadeInScreenStartEventListener {
    void fadeInStarted(FadeInScreenStartEvent event);
}
