/*
 * Waits a fixed number of seconds before finishing, using a libGDX Timer task scheduled on the
 * first running update.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.utils.Timer;
import com.zenlebex.psychotic.mechanika.entities.Character;

public class DelayAction extends Action {

    public static final float DELAY_TIME_SCREEN_TRANSITION = 0.25f;

    protected float delayTime;

    public DelayAction(Character entity, float delayTime) {
        super(ActionType.DELAY);
        this.entity = entity;
        this.delayTime = delayTime;
    }

    @Override
    public void update(float deltaTime) {

        if (running) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    finished();
                }
            }, delayTime);

            // Cleared right away so later updates don't schedule extra tasks; finished() then
            // comes only from the timer.
            running = false;
        }
    }
}
