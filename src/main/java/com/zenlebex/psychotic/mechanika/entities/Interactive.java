/*
 * Maps each kind of interaction, given the entities involved and the world, to an Action.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.world.World;

public interface Interactive {
    Action use(InteractiveEntity interactingEntity, InteractiveEntity interactedEntity, World world);

    Action enter(InteractiveEntity gate, String stageName, World world);

    Action openDoor(InteractiveEntity doorEntity, World world);

    Action talk(InteractiveEntity talker, World world);

    Action take(InteractiveEntity item, World world);

    Action look(InteractiveEntity entity, World world);
}
