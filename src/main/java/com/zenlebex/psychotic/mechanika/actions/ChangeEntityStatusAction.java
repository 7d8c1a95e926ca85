/*
 * Sets a world entity's status, and optionally its facing, on the first update while running. It
 * then informs registered status listeners with an event holding the new status and finishes.
 * Listeners must be added through addEntityStatusChangeEventListener before that update to be
 * told.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.EntityStatusChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.EntityStatusChangeEventListener;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Orientation;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;

import java.util.ArrayList;
import java.util.List;

public class ChangeEntityStatusAction extends Action {

    protected String newStatus;
    protected Orientation newOrientation;
    protected List<EntityStatusChangeEventListener> entityStatusChangeListeners;

    public ChangeEntityStatusAction(WorldEntity entity, String newStatus, Orientation newOrientation) {
        super(ActionType.CHANGE_ENTITY_STATUS);
        this.entity = entity;
        this.newStatus = newStatus;
        this.newOrientation = newOrientation;
        entityStatusChangeListeners = new ArrayList<>();
    }

    public void addEntityStatusChangeEventListener(EntityStatusChangeEventListener listener) {
        entityStatusChangeListeners.add(listener);
    }

    protected void notifyListenersEntityStatusChanged() {
        for (EntityStatusChangeEventListener listener : entityStatusChangeListeners) {
            listener.entityStatusChanged(new EntityStatusChangeEvent(this, newStatus));
        }
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            ((WorldEntity) entity).setStatus(newStatus);
            // The orientation branch casts to Character, so a non-null newOrientation is only
            // valid when the entity is a Character. Changing status alone needs just a
            // WorldEntity.
            if (newOrientation != null) {
                ((Character) entity).setOrientation(newOrientation);
            }
            // Notified after the entity is updated, so listeners see the new status.
            notifyListenersEntityStatusChanged();
            finished();
        }
    }
}
