package com.zenlebex.psychotic.mechanika.actions.events;

import com.badlogic.gdx.graphics.Color;
import com.zenlebex.psychotic.mechanika.actions.Action;

/**
 * Carries the fade-out's colour and duration to the listeners when the fade starts. The colour is
 * the action's own object, so a listener that changes its alpha changes the action's colour too.
 */
public class FadeOutScreenStartEvent extends ActionEvent {
    protected Color color;
    protected float duration;

    public FadeOutScreenStartEvent(Action action, Color color, float duration) {
        super(action);
        this.color = color;
        this.duration = duration;
    }

    public Color getColor() {
        return color;
    }

    public float getDuration() {
        return duration;
    }
}
