/*
 * Callback for the start of a screen fade-out, named fadeOutStarted rather than
 * fadeOutScreenStarted.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.FadeOutScreenStartEvent;

public interface FadeOutScreenStartEventListener {
    void fadeOutStarted(FadeOutScreenStartEvent event);
}
