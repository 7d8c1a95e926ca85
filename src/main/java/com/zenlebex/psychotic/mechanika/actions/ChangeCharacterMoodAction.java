/*
 * Sets a character's mood in one running update and then finishes.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.entities.Character;

public class ChangeCharacterMoodAction extends Action {

    private String mood;

    public ChangeCharacterMoodAction (Character entity, String mood) {
        super(ActionType.CHANGE_CHARACTER_MOOD);

        this.entity = entity;
        // The match ignores case: "Default" or "NULL" become null, meaning no mood, and any other
        // text is kept as given. A null argument throws NullPointerException here.
        this.mood = (mood.equalsIgnoreCase("default") || mood.equalsIgnoreCase("null")) ? null : mood;
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            Character character = (Character) this.entity;
            // Read before setMood so that the check below can tell when the character is leaving
            // "granny".
            String currentMood = character.getMood();

            character.setMood(mood);
            /* nika-specific: swap textures when entering or leaving the "granny" mood */
            if (character.getName().equals("nika")) {
                // Example: from no mood to "granny" loads with true, and from "granny" to "angry"
                // loads with false; going from "granny" to "granny" takes the first branch again.
                if (mood != null && mood.equals("granny"))
                    AssetManager.instance.loadNikaTextures(true);
                 else if (currentMood != null && currentMood.equals("granny"))
                    AssetManager.instance.loadNikaTextures(false);
            }

            finished();
        }
    }
}
