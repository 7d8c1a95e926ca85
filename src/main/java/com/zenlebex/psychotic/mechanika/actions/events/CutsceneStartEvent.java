/*
 * Signals a cutscene start, carrying the raising action and a CutsceneFrame supplied by the
 * caller.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.entities.CutsceneFrame;

public class CutsceneStartEvent extends ActionEvent {
    protected CutsceneFrame frame;

    public CutsceneStartEvent(Action action, CutsceneFrame frame) {
        super(action);

        this.frame = frame;
    }

    public CutsceneFrame getFrame() {
        return frame;
    }
}
