package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

/**
 * Tells listeners which stage the action's character left and which one it entered.
 */
public class StageChangeEvent extends ActionEvent {
    protected String from;
    protected String to;

    public StageChangeEvent(Action action, String from, String to) {
        super(action);
        this.from = from;
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
