/*
 * Plays a device vibration pattern and finishes once it has had time to play. The constructor sums
 * the pattern into a total in milliseconds. The first update while running starts the vibration
 * without repeating, schedules finished() and clears running, so later updates do nothing. stop()
 * cancels the vibration before the base stop.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;

public class VibrateAction extends Action {
    protected long[] vibrationPattern;
    /**
     * For example, a pattern of 0, 200, 100, 300 sums to 600 ms, which is scheduled as 0.6
     * seconds.
     */
    protected long totalVibrationTime;

    public VibrateAction(WorldEntity entity, long[] vibrationPattern) {
        super(ActionType.VIBRATE);
        
        this.entity = entity;
        this.vibrationPattern = vibrationPattern;
        this.totalVibrationTime = 0;
        for (long time : vibrationPattern) {
            totalVibrationTime += time;
        }
    }

    @Override
    public void stop() {
        Gdx.input.cancelVibrate();
        super.stop();
    }

    @Override
    public void update(float delta) {
        if (running) {
            Gdx.input.vibrate(vibrationPattern, -1);
            // finish once the whole pattern has played (milliseconds converted to seconds)
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    finished();
                }
            }, totalVibrationTime / 1000f);
            running = false;
        }
    }
}
