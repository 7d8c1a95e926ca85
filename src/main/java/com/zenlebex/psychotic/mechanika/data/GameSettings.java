/*
 * Keeps the language, audio and font choices, partly as static state here and partly in
 * LanguageManager and MechaNika.AUDIO_ENABLED, and stores them in a libGDX Preferences file.
 * loadPreferences copies the stored values into that state, and savePreferences writes the current
 * state back and flushes it. The language is applied first because the font choice reads it.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.i18n.LanguageName;

public class GameSettings {
    private final static String PREFERENCES_FILE_NAME = "mechanika-preferences";
    public static FontName currentFont = FontName.PSYCHOTIC;
    private static final String LANGUAGE_SETTING = "LANGUAGE";
    private static final String AUDIO_SETTING = "AUDIO";
    private static final boolean defaultAudioSetting = true;
    private static final String FONT_SETTING = "FONT";
    /**
     * Fetched during class initialization, so Gdx.app must already exist when GameSettings is
     * first used.
     */
    private static final Preferences preferences = Gdx.app.getPreferences(PREFERENCES_FILE_NAME);

    public static void loadPreferences() {
        if (preferences.contains(LANGUAGE_SETTING))
            LanguageManager.instance.setGameLanguage(LanguageName.valueOf(preferences.getString(LANGUAGE_SETTING)));
        if (preferences.contains(AUDIO_SETTING)) {
            // The stored value is applied only while audio is still enabled, so it can turn audio
            // off but never back on; if AUDIO_ENABLED is already false, it stays false.
            if (MechaNika.AUDIO_ENABLED) {
                MechaNika.AUDIO_ENABLED = preferences.getBoolean(AUDIO_SETTING, defaultAudioSetting);
            }
        }
        if (preferences.contains(FONT_SETTING)) {
            // Depends on the language set just above: with RU active, OMG_WILLIAM is used whatever
            // font was stored, and this check runs only when a font setting exists.
            if (LanguageManager.instance.getGameLanguage() == LanguageName.RU) {
                currentFont = FontName.OMG_WILLIAM;
            }
            else {
                currentFont = FontName.valueOf(preferences.getString(FONT_SETTING));
            }
        }
    }

    public static void savePreferences() {
        preferences.putString(LANGUAGE_SETTING, LanguageManager.instance.getGameLanguage().toString());
        preferences.putBoolean(AUDIO_SETTING, MechaNika.AUDIO_ENABLED);
        preferences.putString(FONT_SETTING, currentFont.toString());
        // Without flush the put calls are not written to storage.
        preferences.flush();
    }

    /**
     * Flips between the two fonts and returns the new one; nothing is stored until savePreferences
     * is called.
     */
    public static FontName toggleFont() {
        if (currentFont.equals(FontName.PSYCHOTIC))
            currentFont = FontName.OMG_WILLIAM;
        else if (currentFont.equals(FontName.OMG_WILLIAM))
            currentFont = FontName.PSYCHOTIC;
        return currentFont;
    }
}
