/*
 * Carries the interactivity flag set by the raising action; ToggleEntityInteractivityAction builds
 * it after updating the entity.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;

public class EntityInteractivityChangeEvent extends ActionEvent {
    protected boolean enabled;

    public EntityInteractivityChangeEvent(Action action, boolean enabled) {
        super(action);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
