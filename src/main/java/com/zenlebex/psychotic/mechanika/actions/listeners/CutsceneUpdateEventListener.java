/*
 * Single-method callback receiving each update event while a cutscene runs.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.CutsceneUpdateEvent;

public interface CutsceneUpdateEventListener {
    void updateCutscene(CutsceneUpdateEvent event);
}
