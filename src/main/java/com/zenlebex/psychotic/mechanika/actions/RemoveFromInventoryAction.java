/*
 * Removes an item from an inventory by name and moves the item to another stage, all within a
 * single running update.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.inventory.Inventory;

public class RemoveFromInventoryAction extends Action {

   private Item item;
   private Inventory inventory;
   private String newStage;

   public RemoveFromInventoryAction(Character entity, Item item, Inventory inventory, String newStage) {
      super(ActionType.REMOVE_FROM_INVENTORY);

      this.entity = entity;
      this.item = item;
      this.inventory = inventory;
      this.newStage = newStage;
   }

   @Override
   public void update(float delta) {
      if (running) {
         inventory.removeItem(item.getName());
         // With no target stage the item is marked ITEM_LOCATION_NOT_AVAILABLE instead of keeping
         // its previous stage.
         if (newStage != null) {
            item.setCurrentStage(newStage);
         } else {
            item.setCurrentStage(Item.ITEM_LOCATION_NOT_AVAILABLE);
         }
         finished();
      }
   }
}
