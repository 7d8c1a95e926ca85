/*
 * Signals that a cutscene ended, carrying the raising action and the cutscene's name.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class CutsceneEndEvent extends ActionEvent {
    protected String cutsceneName;

    public CutsceneEndEvent(Action action, String cutsceneName) {
        super(action);

        this.cutsceneName = cutsceneName;
    }

    public String getCutsceneName() {
        return cutsceneName;
    }
}
