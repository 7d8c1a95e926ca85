/*
 * Times a fade-out of the given color and duration the same way the fade-in action does. A start
 * event goes out on the first running update, and an end event plus finish follow once elapsed
 * frame time reaches the duration. Only the end event carries isTransition, so end listeners can
 * treat the two kinds of fade differently.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.graphics.Color;
import com.zenlebex.psychotic.mechanika.actions.events.FadeOutScreenEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.FadeOutScreenStartEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeOutScreenEndEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeOutScreenStartEventListener;
import com.zenlebex.psychotic.mechanika.entities.Character;

import java.util.ArrayList;
import java.util.List;

public class FadeOutScreenAction extends Action {

    protected Color color;
    protected float duration;
    protected float elapsedTime;
    /**
     * Passed only in the end event; the start event has no field for it.
     */
    protected boolean isTransition;
    protected List<FadeOutScreenStartEventListener> fadeOutStartListeners;
    protected List<FadeOutScreenEndEventListener> fadeOutEndListeners;

    public FadeOutScreenAction(Character entity, Color color, float duration, boolean isTransition) {
        super(ActionType.FADE_OUT_SCREEN);
        this.entity = entity;
        this.color = color;
        this.duration = duration;
        elapsedTime = 0f;
        this.isTransition = isTransition;
        fadeOutStartListeners = new ArrayList<>();
        fadeOutEndListeners = new ArrayList<>();
    }

    public void addFadeOutEndEventListener(FadeOutScreenEndEventListener listener) {
        fadeOutEndListeners.add(listener);
    }

    public void addFadeOutStartEventListener(FadeOutScreenStartEventListener listener) {
        fadeOutStartListeners.add(listener);
    }

    protected void notifyListenersFadeOutEnded() {
        for (FadeOutScreenEndEventListener listener : fadeOutEndListeners) {
            listener.fadeOutEnded(new FadeOutScreenEndEvent(this, color, duration, isTransition));
        }
    }

    protected void notifyListenersFadeOutStarted() {
        for (FadeOutScreenStartEventListener listener : fadeOutStartListeners) {
            listener.fadeOutStarted(new FadeOutScreenStartEvent(this, color, duration));
        }
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            // Zero elapsed time means this is the first running update, so the start event goes
            // out before any time is added.
            if (elapsedTime == 0f) {
                notifyListenersFadeOutStarted();
            }
            elapsedTime += deltaTime;
            // With duration 0.5 and frames of 0.2, elapsed time goes 0.2, 0.4, 0.6, and the end
            // event fires on the third update.
            if (elapsedTime >= duration) {
                notifyListenersFadeOutEnded();
                finished();
            }
        }
    }
}
