/*
 * Signals that an entity's animation finished, carrying the raising action and the animation's
 * name.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class EntityAnimationFinishedEvent extends ActionEvent {
    protected String animationName;

    public EntityAnimationFinishedEvent(Action action, String animationName) {
        super(action);

        this.animationName = animationName;
    }

    public String getAnimationName() {
        return animationName;
    }
}
