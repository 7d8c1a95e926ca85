/*
 * Starts a sound through AudioManager, passing the loop flag on, and finishes in the same running
 * update, so it never waits for the sound to end.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

public class PlaySoundAction extends Action {

   protected SoundName soundName;
   protected boolean loop;

   public PlaySoundAction(BaseEntity entity, SoundName soundName, boolean loop) {
      super(ActionType.PLAY_SOUND);

      this.entity = entity;
      this.soundName = soundName;
      this.loop = loop;
   }

   @Override
   public void update(float delta) {
      if (running) {
         AudioManager.playSound(soundName, loop);
         finished();
      }
   }
}
