/*
 * Single-method callback invoked with the event that starts a cutscene.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.CutsceneStartEvent;

public interface CutsceneStartEventListener {
    void startCutscene(CutsceneStartEvent event);
}
