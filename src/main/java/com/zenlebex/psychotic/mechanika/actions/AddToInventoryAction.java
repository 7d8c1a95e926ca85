/*
 * Moves an item out of the current stage and into the world's inventory in a single update once
 * the action is running, then reports itself finished.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.world.World;

public class AddToInventoryAction extends Action {

    private Item item;
    private World world;

    public AddToInventoryAction (Character entity, Item item, World world) {
        super(ActionType.ADD_TO_INVENTORY);

        this.entity = entity;
        this.item = item;
        this.world = world;
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            /* Move the item from the current stage into the world's inventory */
            world.getCurrentStageInteractiveEntities().removeValue(item, false);
            // Marks the item as held in the inventory rather than placed on a stage.
            item.setCurrentStage(Item.ITEM_LOCATION_INVENTORY);

            // The inventory files the item under its name.
            world.getInventory().addItem(item.getName(), item);
            finished();
        }
    }
}
