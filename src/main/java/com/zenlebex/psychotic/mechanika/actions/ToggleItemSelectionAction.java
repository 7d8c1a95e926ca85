/*
 * Writes the selected flag given at construction onto the item itself, in one update while
 * running, then calls finished(). This differs from the component toggle, which only raises
 * events.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Item;

public class ToggleItemSelectionAction extends Action {
    protected boolean selected;

    public ToggleItemSelectionAction(Item entity, boolean selected) {
        super(ActionType.TOGGLE_ITEM_SELECTED);
        
        this.entity = entity;
        this.selected = selected;
    }

    @Override
    public void update(float delta) {
        if (running) {
            ((Item)entity).setSelected(selected);
            finished();
        }
    }
}
