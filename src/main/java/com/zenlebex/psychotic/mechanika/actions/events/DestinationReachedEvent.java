/*
 * Signals that a destination was reached, carrying the raising action and the destination as a
 * Vector2. The vector is stored as given, so later changes to it show through the getter.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.actions.Action;

public class DestinationReachedEvent extends ActionEvent {
    protected Vector2 destinationLocation;

    public DestinationReachedEvent(Action action, Vector2 destinationLocation) {
        super(action);
        
        this.destinationLocation = destinationLocation;
    }

    public Vector2 getDestinationLocation() {
        return destinationLocation;
    }
}
