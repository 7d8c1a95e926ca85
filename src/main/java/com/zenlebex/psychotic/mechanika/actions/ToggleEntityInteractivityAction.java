/*
 * Applies a requested interactivity flag to a world entity, then tells listeners. On an update
 * while running, it casts the stored entity to InteractiveEntity, sets the flag, notifies each
 * listener and calls finished(). The constructor accepts any WorldEntity, but the cast needs an
 * InteractiveEntity, or a ClassCastException follows.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.EntityInteractivityChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.EntityInteractivityChangeEventListener;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;

import java.util.ArrayList;
import java.util.List;

public class ToggleEntityInteractivityAction extends Action {
    protected boolean enabled;

    protected List<EntityInteractivityChangeEventListener> entityInteractivityChangeListeners;

    public ToggleEntityInteractivityAction(WorldEntity entity, boolean enabled) {
        super(ActionType.TOGGLE_ENTITY_INTERACTIVITY);
        
        this.entity = entity;
        this.enabled = enabled;

        entityInteractivityChangeListeners = new ArrayList<>();
    }

    public void addEntityInteractivityChangeEventListener(EntityInteractivityChangeEventListener listener) {
        entityInteractivityChangeListeners.add(listener);
    }

    /**
     * Listeners get the flag held by this action, not a value read back from the entity.
     */
    protected void notifyListenersEntityInteractivityChanged() {
        for (EntityInteractivityChangeEventListener listener : entityInteractivityChangeListeners) {
            listener.entityInteractivityChanged(new EntityInteractivityChangeEvent(this, this.enabled));
        }
    }

    @Override
    public void update(float delta) {
        if (running) {
            ((InteractiveEntity)entity).setInteractivityEnabled(enabled);
            // Notification comes after the setter, so listeners see the entity already changed.
            notifyListenersEntityInteractivityChanged();
            finished();
        }
    }
}
