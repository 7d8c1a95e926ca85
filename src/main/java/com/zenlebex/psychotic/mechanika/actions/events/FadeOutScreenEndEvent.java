/*
 * Signals the end of a screen fade-out, carrying the fade color, its duration and whether the fade
 * is part of a transition. The Color is stored as given, so listeners share the sender's instance.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.badlogic.gdx.graphics.Color;
import com.zenlebex.psychotic.mechanika.actions.Action;

public class FadeOutScreenEndEvent extends ActionEvent {
    protected Color color;
    protected float duration;
    protected boolean inTransition;

    public FadeOutScreenEndEvent(Action action, Color color, float duration, boolean inTransition) {
        super(action);
        this.color = color;
        this.duration = duration;
        this.inTransition = inTransition;
    }

    public Color getColor() {
        return color;
    }

    public float getDuration() {
        return duration;
    }

    public boolean isInTransition() {
        return inTransition;
    }
}
