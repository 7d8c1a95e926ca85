/*
 * Shows or hides an entity. On an update while running, it passes the stored flag to setVisible
 * and calls finished(), so the change takes a single update.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

public class ToggleEntityVisibilityAction extends Action {
    protected boolean visible;

    public ToggleEntityVisibilityAction(BaseEntity entity, boolean visible) {
        super(ActionType.TOGGLE_ENTITY_VISIBILITY);
        
        this.entity = entity;
        this.visible = visible;
    }

    @Override
    public void update(float delta) {
        if (running) {
            entity.setVisible(visible);
            finished();
        }
    }
}
