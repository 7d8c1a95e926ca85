/*
 * Places an entity at a fixed world location on the first update while running, then calls
 * finished(). No movement, interpolation or listeners are involved.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

public class ChangeEntityLocation extends Action {

    private Vector2 location;

    public ChangeEntityLocation(BaseEntity entity, Vector2 location) {
        super(ActionType.CHANGE_ENTITY_LOCATION);
        this.entity = entity;
        this.location = location;
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            entity.setWorldLocation(location);
            finished();
        }
    }
}
