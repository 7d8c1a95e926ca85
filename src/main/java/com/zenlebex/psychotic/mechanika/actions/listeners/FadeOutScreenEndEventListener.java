/*
 * Callback for the end of a screen fade-out, named fadeOutEnded rather than fadeOutScreenEnded.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.FadeOutScreenEndEvent;

public interface FadeOutScreenEndEventListener {
    void fadeOutEnded(FadeOutScreenEndEvent event);
}
