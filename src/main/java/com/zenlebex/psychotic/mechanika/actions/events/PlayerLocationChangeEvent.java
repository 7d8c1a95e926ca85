/*
 * Signals a new player location, carrying the raising action and the location as a Vector2 stored
 * as given, not copied.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.actions.Action;

public class PlayerLocationChangeEvent extends ActionEvent {
    protected Vector2 newPlayerLocation;

    public PlayerLocationChangeEvent(Action action, Vector2 newPlayerLocation) {
        super(action);
        
        this.newPlayerLocation = newPlayerLocation;
    }

    public Vector2 getNewPlayerLocation() {
        return newPlayerLocation;
    }
}
