package com.zenlebex.psychotic.mechanika.services;

/**
 * Shared code calls platform game services only through these methods. Each platform supplies its
 * own implementation.
 */
public interface GamePlatformServices {

    /**
     * Checks whether or not the user is signed in for the specified platform's game services.
     *
     * @return True if the user is signed in, false otherwise.
     */
    boolean isSignedIn();

    /**
     * Displays the store view for developer's store.
     */
    void moreGames();

    /**
     * Displays the store view for this game.
     */
    void rate();

    /**
     * Displays the achievements view for this game.
     */
    boolean showAchievements();

    /**
     * Starts the sign in to the specified platform's game services.
     */
    void signIn();

    /**
     * Starts the sign out from the specified platform's game services.
     */
    void signOut();

    /**
     * Unlocks the achievement specified by the achievement code.
     *
     * @param achievementCode Achievement code to unlock.
     */
    boolean unlockAchievement(String achievementCode);

}
