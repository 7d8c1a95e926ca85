/*
 * Signals that a named sequence starts, carrying the raising action and the sequence's name.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class SequenceStartEvent extends ActionEvent {
    protected String sequenceName;

    public SequenceStartEvent(Action action, String sequenceName) {
        super(action);

        this.sequenceName = sequenceName;
    }

    public String getSequenceName() {
        return sequenceName;
    }
}
