/*
 * Signals a cutscene update, carrying the raising action and a CutsceneFrame supplied by the
 * caller.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.entities.CutsceneFrame;

public class CutsceneUpdateEvent extends ActionEvent {
    protected CutsceneFrame frame;

    public CutsceneUpdateEvent(Action action, CutsceneFrame frame) {
        super(action);

        this.frame = frame;
    }

    public CutsceneFrame getFrame() {
        return frame;
    }

}
