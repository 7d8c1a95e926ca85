/*
 * Signals the end of the game. On the first update while running it sends an EndGameEvent to every
 * registered listener, in registration order, and then finishes. It carries no data besides its
 * entity, so what ending means is left to the listeners.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.EndGameEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.EndGameEventListener;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EndGameAction extends Action {

    protected List<EndGameEventListener> endGameEventListeners;

    public EndGameAction(BaseEntity entity) {
        super(ActionType.END_GAME);
        this.entity = entity;
        endGameEventListeners = new ArrayList<>();
    }

    public void addEndGameEventListener(EndGameEventListener listener) {
        endGameEventListeners.add(listener);
    }

    protected void notifyListenersEndGame() {
        for (EndGameEventListener listener : endGameEventListeners) {
            listener.endGame(new EndGameEvent(this));
        }
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            notifyListenersEndGame();
            finished();
        }
    }
}
