/*
 * Takes an entity out of the world in one running update. Its stage becomes the to-spawn stage,
 * the world refreshes entities for the stage it left, and it is dropped from both current-stage
 * lists.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.world.StageName;
import com.zenlebex.psychotic.mechanika.world.World;

public class RemoveFromWorldAction extends Action {

   private World world;
   private InteractiveEntity entityToRemove;

   public RemoveFromWorldAction(Character entity, Item entityToRemove, World world) {
      super(ActionType.REMOVE_FROM_WORLD);
      this.entity = entity;
      this.world = world;
      // A null item means the acting character removes itself.
      if (entityToRemove != null) {
         this.entityToRemove = entityToRemove;
      } else {
         this.entityToRemove = entity;
      }
   }

   @Override
   public void update(float delta) {
      if (running) {
         // The old stage is saved before it is overwritten because updateWorldEntities needs the
         // stage the entity left.
         String currentStage = entityToRemove.getCurrentStage();
         entityToRemove.setCurrentStage(StageName.TO_SPAWN.toString().toLowerCase());
         world.updateWorldEntities(-1F, currentStage, true);
         // With false, removeValue matches by equals() rather than by identity.
         world.getCurrentStageEntities().removeValue(entityToRemove, false);
         world.getCurrentStageInteractiveEntities().removeValue(entityToRemove, false);
         finished();
      }
   }
}
