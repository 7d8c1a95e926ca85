package com.zenlebex.psychotic.mechanika.services;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform game services (sign-in, achievements, store pages) on the desktop,
 * where none exist. It is not a real service: it logs each call, nobody is ever signed in, and the
 * achievement codes it is asked to unlock are kept in memory and logged when the achievements are
 * asked to be shown.
 */
public class DesktopGamePlatformServices implements GamePlatformServices {
    private static final String TAG = "PLATFORM SERVICES STAND-IN";

    private final List<String> unlockedAchievements = new ArrayList<>();

    @Override
    public boolean isSignedIn() {
        Gdx.app.log(TAG, "isSignedIn: false");
        return false;
    }

    @Override
    public void moreGames() {
        Gdx.app.log(TAG, "moreGames");
    }

    @Override
    public void rate() {
        Gdx.app.log(TAG, "rate");
    }

    @Override
    public boolean showAchievements() {
        Gdx.app.log(TAG, "showAchievements: " + unlockedAchievements);
        return true;
    }

    @Override
    public void signIn() {
        Gdx.app.log(TAG, "signIn");
    }

    @Override
    public void signOut() {
        Gdx.app.log(TAG, "signOut");
    }

    @Override
    public boolean unlockAchievement(String achievementCode) {
        Gdx.app.log(TAG, "unlockAchievement: " + achievementCode);
        if (!unlockedAchievements.contains(achievementCode)) {
            unlockedAchievements.add(achievementCode);
        }
        return true;
    }
}
