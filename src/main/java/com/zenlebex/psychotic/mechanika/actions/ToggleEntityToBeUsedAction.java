/*
 * Sets an item's to-be-used flag to the value given at construction, in one update while running,
 * then calls finished(). The stored entity is cast back to Item, which the constructor's parameter
 * type ensures.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Item;

public class ToggleEntityToBeUsedAction extends Action {
    protected boolean toBeUsed;

    public ToggleEntityToBeUsedAction(Item entity, boolean toBeUsed) {
        super(ActionType.TOGGLE_ENTITY_TO_BE_USED);
        
        this.entity = entity;
        this.toBeUsed = toBeUsed;
    }

    @Override
    public void update(float delta) {
        if (running) {
            ((Item)entity).setToBeUsed(toBeUsed);
            finished();
        }
    }
}
