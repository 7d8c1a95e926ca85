/*
 * Unlocks an achievement through the game's platform services. On an update while running, it
 * passes the achievement's id to MechaNika.gamePlatformServices and calls finished(). The stored
 * entity plays no part in the unlock.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.achievements.Achievement;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

public class UnlockAchievementAction extends Action {
    protected Achievement achievement;

    public UnlockAchievementAction(BaseEntity entity, Achievement achievement) {
        super(ActionType.UNLOCK_ACHIEVEMENT);

        this.entity = entity;
        this.achievement = achievement;
    }

    @Override
    public void update(float delta) {
        if (running) {
            MechaNika.gamePlatformServices.unlockAchievement(achievement.getId());
            finished();
        }
    }
}
