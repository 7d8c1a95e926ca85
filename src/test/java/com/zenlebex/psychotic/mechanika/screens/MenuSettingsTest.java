/*
 * Checks the menu's settings logic by calling the settings, language, audio and save classes
 * directly and reading the static state they change. One shared preferences store is opened after
 * Gdx is booted, and every test starts and ends from the same baseline: the store is empty, no
 * save exists, the language is English, the font is PSYCHOTIC and audio is on. That baseline is
 * needed because language, font and audio live in static fields or a singleton, so one test's
 * changes would otherwise leak into the next. Reflection reaches a private constructor and a
 * private field the tests cannot call.
 */
package com.zenlebex.psychotic.mechanika.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenlebex.psychotic.mechanika.GdxTestSupport;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.data.FontName;
import com.zenlebex.psychotic.mechanika.data.GameSettings;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.i18n.LanguageName;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The menu's reset, language, audio and font options and the saved settings, through the classes
 * the menu calls. The test JVM is started with a Russian locale (see the POM).
 */
public class MenuSettingsTest {

    /**
     * The store named "mechanika-preferences". The tests below put keys into it and expect
     * GameSettings.loadPreferences to read them, so it must be the store the settings code uses.
     */
    private static Preferences preferences;

    @BeforeClass
    public static void boot() throws InterruptedException {
        // Gdx.app must exist before a preferences store can be requested, so the boot comes first.
        GdxTestSupport.boot();
        preferences = Gdx.app.getPreferences("mechanika-preferences");
    }

    /**
     * Runs both before and after each test, so a test that fails halfway still leaves the baseline
     * for the next one; the flush keeps the cleared store from persisting stale keys.
     */
    @Before
    @After
    public void restore() {
        preferences.clear();
        preferences.flush();
        InfoManager.resetGame();
        LanguageManager.instance.setGameLanguage(LanguageName.EN);
        GameSettings.currentFont = FontName.PSYCHOTIC;
        MechaNika.AUDIO_ENABLED = true;
    }

    @Test
    public void firstStartTakesTheDeviceLanguageAndRussianForcesTheFont() throws Exception {
        // Building the game is expected to set the default locale to ROOT, though the JVM starts
        // Russian; the language below is still expected to be Russian.
        new MechaNika(null);
        assertEquals(Locale.ROOT, Locale.getDefault());
        // Reset just before the new LanguageManager is built, so the OMG_WILLIAM assertion shows
        // that its construction chose the font.
        GameSettings.currentFont = FontName.PSYCHOTIC;

        // The constructor is private, so reflection builds a fresh first-start instance without
        // replacing LanguageManager.instance.
        Constructor<LanguageManager> constructor = LanguageManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        LanguageManager firstStart = constructor.newInstance();

        assertEquals(LanguageName.RU, firstStart.getGameLanguage());
        assertEquals(FontName.OMG_WILLIAM, GameSettings.currentFont);
    }

    @Test
    public void resetDeletesOnlyACompleteSave() {
        // Files 0 to 3 alone do not count as a save; adding 4.data does, so a complete save needs
        // at least these five files.
        for (int i = 0; i < 4; i++) {
            Gdx.files.local("save/" + i + ".data").writeString("x", false);
        }
        assertFalse(InfoManager.existsSaveGame());
        Gdx.files.local("save/4.data").writeString("x", false);
        assertTrue(InfoManager.existsSaveGame());

        InfoManager.resetGame();

        assertFalse(InfoManager.existsSaveGame());
    }

    @Test
    public void choosingALanguageReloadsItsLines() {
        LanguageManager.instance.setGameLanguage(LanguageName.EN);
        // The English lines map the key "saved" to "Game saved."; after switching to Spanish the
        // lookup is expected to return the key itself.
        assertEquals("Game saved.", LanguageManager.instance.getDialogLine("saved"));

        LanguageManager.instance.setGameLanguage(LanguageName.ES);

        assertEquals("saved", LanguageManager.instance.getDialogLine("saved"));
    }

    @Test
    public void audioAndFontToggle() {
        // Audio starts true from restore, so two toggles go false and then true again.
        AudioManager.toggleAudioEnabled();
        assertFalse(MechaNika.AUDIO_ENABLED);
        AudioManager.toggleAudioEnabled();
        assertTrue(MechaNika.AUDIO_ENABLED);

        // toggleFont returns the new font: from PSYCHOTIC to OMG_WILLIAM, then back.
        assertEquals(FontName.OMG_WILLIAM, GameSettings.toggleFont());
        assertEquals(FontName.PSYCHOTIC, GameSettings.toggleFont());
    }

    @Test
    public void theMenuFollowsANewWindowSize() throws Exception {
        MenuScreen menu = new MenuScreen(new MechaNika(null), false, false);
        // The stage is private, so it is read through reflection to check that resize reached its
        // viewport.
        Field stage = MenuScreen.class.getDeclaredField("stage");
        stage.setAccessible(true);

        menu.resize(960, 540);

        assertEquals(960, ((Stage) stage.get(menu)).getViewport().getScreenWidth());
    }

    @Test
    public void savedSettingsComeBackAtTheNextStart() {
        LanguageManager.instance.setGameLanguage(LanguageName.DE);
        MechaNika.AUDIO_ENABLED = false;
        GameSettings.currentFont = FontName.OMG_WILLIAM;
        // After saving, the in-memory values are overwritten with different ones, so the
        // assertions can only pass if loadPreferences restores the saved ones.
        GameSettings.savePreferences();

        LanguageManager.instance.setGameLanguage(LanguageName.EN);
        MechaNika.AUDIO_ENABLED = true;
        GameSettings.currentFont = FontName.PSYCHOTIC;
        GameSettings.loadPreferences();

        assertEquals(LanguageName.DE, LanguageManager.instance.getGameLanguage());
        assertFalse(MechaNika.AUDIO_ENABLED);
        assertEquals(FontName.OMG_WILLIAM, GameSettings.currentFont);
    }

    @Test
    public void savedRussianOverridesTheSavedFont() {
        // The keys are put without a flush, and the saved PSYCHOTIC font is expected to give way
        // to OMG_WILLIAM because the language is Russian.
        preferences.putString("LANGUAGE", "RU");
        preferences.putString("FONT", "PSYCHOTIC");

        GameSettings.loadPreferences();

        assertEquals(LanguageName.RU, LanguageManager.instance.getGameLanguage());
        assertEquals(FontName.OMG_WILLIAM, GameSettings.currentFont);
    }

    @Test
    public void missingSavedLanguageKeepsTheCurrentOne() {
        LanguageManager.instance.setGameLanguage(LanguageName.FR);
        // Only FONT is stored, so loading must leave the FR set above in place while still
        // applying the font.
        preferences.putString("FONT", "OMG_WILLIAM");

        GameSettings.loadPreferences();

        assertEquals(LanguageName.FR, LanguageManager.instance.getGameLanguage());
        assertEquals(FontName.OMG_WILLIAM, GameSettings.currentFont);
    }
}
