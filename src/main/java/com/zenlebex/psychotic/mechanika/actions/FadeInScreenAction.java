/*
 * Times a fade-in of the given color and duration without drawing it. Listeners added before
 * running get a start event on the first update and an end event once accumulated frame time
 * reaches the duration, after which the action finishes. Both events carry the color and duration
 * so listeners can do the rendering.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.graphics.Color;
import com.zenlebex.psychotic.mechanika.actions.events.FadeInScreenEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.FadeInScreenStartEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeInScreenEndEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeInScreenStartEventListener;
import com.zenlebex.psychotic.mechanika.entities.Character;

import java.util.ArrayList;
import java.util.List;

public class FadeInScreenAction extends Action {

    protected Color color;
    protected float duration;
    /**
     * Seconds accumulated from deltaTime; zero marks that the start event hasn't been sent yet.
     */
    protected float elapsedTime;
    protected List<FadeInScreenStartEventListener> fadeInStartListeners;
    protected List<FadeInScreenEndEventListener> fadeInEndListeners;

    public FadeInScreenAction(Character entity, Color color, float duration) {
        super(ActionType.FADE_IN_SCREEN);
        this.entity = entity;
        this.color = color;
        this.duration = duration;
        elapsedTime = 0f;
        fadeInStartListeners = new ArrayList<>();
        fadeInEndListeners = new ArrayList<>();
    }

    public void addFadeInEndEventListener(FadeInScreenEndEventListener listener) {
        fadeInEndListeners.add(listener);
    }

    public void addFadeInStartEventListener(FadeInScreenStartEventListener listener) {
        fadeInStartListeners.add(listener);
    }

    protected void notifyListenersFadeInEnded() {
        for (FadeInScreenEndEventListener listener : fadeInEndListeners) {
            listener.fadeInEnded(new FadeInScreenEndEvent(this, color, duration));
        }
    }

    protected void notifyListenersFadeInStarted() {
        for (FadeInScreenStartEventListener listener : fadeInStartListeners) {
            listener.fadeInStarted(new FadeInScreenStartEvent(this, color, duration));
        }
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            if (elapsedTime == 0f) {
                notifyListenersFadeInStarted();
            }
            elapsedTime += deltaTime;
            // With duration 1.0 and frames of 0.4, elapsed time goes 0.4, 0.8, then 1.2, so the
            // end event fires on the third update. A duration of 0 ends on the first update, right
            // after the start event.
            if (elapsedTime >= duration) {
                notifyListenersFadeInEnded();
                finished();
            }
        }
    }
}
