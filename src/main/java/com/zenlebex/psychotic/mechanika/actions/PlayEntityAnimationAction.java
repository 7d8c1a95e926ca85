/*
 * Plays a named animation on a world entity and then moves the entity to a follow-up state. The
 * first running update sets the animation's looping through AssetManager and sets the entity's
 * status, plus the orientation for a Character. Later updates test for completion. A non-looping
 * character animation ends when AssetManager reports it finished. A looping one ends once its
 * animation time passes duration, unless duration is -1. An item animation ends when reported
 * finished. Then the status changes, a Character also gets its next orientation and mood, and the
 * action finishes.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.entities.Orientation;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;

public class PlayEntityAnimationAction extends Action {

   protected String animationName;
   protected String animationMood;
   protected Orientation orientation;
   protected boolean loop;
   /**
    * Compared against the character's animation time; -1 means a looping character animation never
    * ends by itself.
    */
   protected float duration;
   protected String nextStatus;
   protected String nextMood;
   protected Orientation nextOrientation;
   protected boolean animationStarted;
   /**
    * Computed once; it selects the Character or Item path, so any entity that is not a Character
    * must be an Item or the casts throw.
    */
   protected boolean isCharacter;

   public PlayEntityAnimationAction(WorldEntity entity, String animationName, String animationMood, Orientation orientation,
                                    boolean loop, float duration, String nextStatus, String nextMoodName,
                                    Orientation nextOrientation) {
      super(ActionType.PLAY_ENTITY_ANIMATION);

      this.entity = entity;
      this.animationName = animationName;
      this.animationMood = animationMood;
      this.orientation = orientation;
      this.loop = loop;
      this.duration = duration;
      this.nextStatus = nextStatus;
      // "default" or "null", in any letter case, become a null mood; nextMoodName itself must not
      // be null, or equalsIgnoreCase throws.
      this.nextMood = (nextMoodName.equalsIgnoreCase("default") || nextMoodName.equalsIgnoreCase("null")) ? null : nextMoodName;
      this.nextOrientation = nextOrientation;

      this.animationStarted = false;

      isCharacter = entity instanceof Character;
   }

   @Override
   public void update(float delta) {
      if (running) {
         if (!animationStarted) {
            // setting the status to the appropriate value

            if (isCharacter) {
               // The orientation's lowercased name is part of the animation lookup key.
               AssetManager.instance.setCharacterAnimationLooping(entity.getName(), animationName, animationMood,
                     orientation.toString().toLowerCase(), loop);
               ((Character) entity).setOrientation(orientation);
            } else {
               AssetManager.instance.setItemAnimationLooping(entity.getName(), animationName, ((Item) entity).getCurrentStage(), loop);
            }

            ((WorldEntity) entity).setStatus(animationName);
            animationStarted = true;

         } else if (isCharacter && !loop && AssetManager.instance.isCharacterAnimationFinished(entity.getName(), animationName,
               animationMood, orientation.toString().toLowerCase(), ((Character) entity).getAnimationTime()) ||
               isCharacter && duration != -1F && loop && ((Character) entity).getAnimationTime() > duration ||
               !isCharacter && AssetManager.instance.isItemAnimationFinished(entity.getName(), animationName, ((Item) entity).getCurrentStage(),
               ((Item) entity).getAnimationTime())){

            ((WorldEntity) entity).setStatus(nextStatus);

            // Non-character entities keep their orientation and mood; only their status changes.
            if (isCharacter) {
               ((Character) entity).setOrientation(nextOrientation);
               ((Character) entity).setMood(nextMood);
            }

            finished();
         }
      }
   }
}
