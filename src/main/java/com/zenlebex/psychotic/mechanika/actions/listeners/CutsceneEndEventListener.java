/*
 * Single-method callback invoked with the event that ends a cutscene.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.CutsceneEndEvent;

public interface CutsceneEndEventListener {
    void endCutscene(CutsceneEndEvent event);
}
