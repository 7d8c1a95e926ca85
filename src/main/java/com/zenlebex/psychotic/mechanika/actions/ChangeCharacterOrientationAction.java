/*
 * Turns a character to a given orientation in a single running update and then reports itself
 * finished.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Orientation;

public class ChangeCharacterOrientationAction extends Action {

    private Orientation orientation;

    public ChangeCharacterOrientationAction(Character entity, Orientation orientation) {
        super(ActionType.CHANGE_CHARACTER_ORIENTATION);

        this.entity = entity;
        this.orientation = orientation;
    }

    @Override
    public void update(float deltaTime) {
        // Until the action is started, update changes nothing.
        if (running) {
            ((Character) entity).setOrientation(orientation);
            finished();
        }
    }
}
