/*
 * Single-method callback invoked with the event describing a stage change.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.StageChangeEvent;

public interface StageChangeEventListener {
    void stageChanged(StageChangeEvent event);
}
