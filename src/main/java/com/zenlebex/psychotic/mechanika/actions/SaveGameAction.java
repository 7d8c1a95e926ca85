/*
 * Asks its listeners to save the game and finishes at once. The action holds no save data; the
 * registered listeners do all the saving.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.SaveGameEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.SaveGameEventListener;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SaveGameAction extends Action {

   protected List<SaveGameEventListener> saveGameEventListeners;

   public SaveGameAction(BaseEntity entity) {
      super(ActionType.SAVE_GAME);

      this.entity = entity;
      this.saveGameEventListeners = new ArrayList<SaveGameEventListener>();
   }

   public void addSaveGameEventListener(SaveGameEventListener listener) {
      saveGameEventListeners.add(listener);
   }

   /**
    * Each listener gets a new event; with no listeners registered, the action just finishes.
    */
   protected void notifyListenersSaveGame() {
      for (SaveGameEventListener listener : saveGameEventListeners) {
         listener.saveGame(new SaveGameEvent(this));
      }
   }

   @Override
   public void update(float delta) {
      if (running) {
         notifyListenersSaveGame();
         finished();
      }
   }
}
