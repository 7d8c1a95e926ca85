/*
 * Starts the libGDX game: the constructor switches the default locale to root and stores the
 * platform services in a static field, then create loads saved settings, menu textures and sounds
 * before showing the splash screen. Public static flags and the services field are shared state
 * for the rest of the program. The pause flag is set before the current screen is paused and
 * cleared before it resumes, and settings are saved on every pause.
 */
package com.zenlebex.psychotic.mechanika;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.data.GameSettings;
import com.zenlebex.psychotic.mechanika.screens.SplashScreen;
import com.zenlebex.psychotic.mechanika.services.GamePlatformServices;
import com.zenlebex.psychotic.mechanika.world.StageName;

import java.util.Locale;

public class MechaNika extends Game {

    /**
     * Unlike the other switches this one is not final, so it can be changed while the game runs.
     */
    public static boolean AUDIO_ENABLED = true;
    public static final boolean SHADERS_ENABLED = false;
    public static final boolean ENCODE_SAVE_DATA = true;

    public static final boolean ACHIEVEMENTS_ENABLED = true;

    public static final String GAME_VERSION = "1.2.0";

    /**
     * Overwritten by each constructor call, and null until the first instance is built.
     */
    public static GamePlatformServices gamePlatformServices;

    /** The locale the program was started with, kept for LanguageManager's first-start choice. */
    public static final Locale DEVICE_LOCALE = Locale.getDefault();

    public static final boolean DEBUGGING = false;
    public static final boolean DEBUGGING_NAVIGATION = false;

    public static final String DEBUGGING_NAVIGATION_NODE = "node1";

    public static final boolean DEBUGGING_ENTITIES = false;
    public static final boolean DEBUGGING_Z_DEPTH = false;
    public static final boolean DEBUGGING_DIALOGS = false;
    public static final boolean DEBUGGING_FAST_SPEED = false;
    public static final boolean DEBUGGING_STAGE = false;
    public static final String DEBUGGING_STAGE_NAME = StageName.ALLENS_NIKAS_BEDROOM.toString().toLowerCase();
    public static final boolean DEBUGGING_LOAD_SAVED_GAME = false;
    public static final boolean DEBUGGING_SHOW_FPS = false;
    public static final boolean DEBUGGING_SHOW_TEST_LABEL = false;
    public static final boolean DEBUGGING_SHOW_PRESS_LABEL = false;
    public static final boolean DEBUGGING_COMPONENT_LIST = false;
    public static final boolean DEBUGGING_INVENTORY = false;
    public static final boolean DEBUGGING_ACHIEVEMENTS = false;
    public static final boolean DEBUGGING_SKIP_INTRO = false;
    public static final boolean DEBUGGING_SKIP_CUTSCENES = false;
    public static final boolean DEBUGGING_SKIP_DIALOG = false;

    /**
     * Set by pause and cleared by resume; callers read it through isPaused.
     */
    protected boolean paused;

    public MechaNika(GamePlatformServices gamePlatformServices) {
        // Set before anything formats or lowercases text, so default-locale formatting and case
        // conversion follow root-locale rules whatever the device language is. The device
        // language itself stays readable in DEVICE_LOCALE.
        Locale.setDefault(Locale.ROOT);
        MechaNika.gamePlatformServices = gamePlatformServices;
    }

    @Override
    public void create () {

        // Settings, textures and sounds are loaded before the splash screen is created, so they
        // are ready when it first shows.
        GameSettings.loadPreferences();
        AssetManager.instance.loadMenuTextures();
        AudioManager.loadSounds();
        // On Android the back key then reaches the game's input handling instead of closing the
        // app.
        Gdx.input.setCatchBackKey(true);
        setScreen(new SplashScreen(this));

        // Sign-in is only triggered here on iOS
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            gamePlatformServices.signIn();
        }
    }

    @Override
    public void dispose () {
        AssetManager.instance.dispose();
        AudioManager.disposeAllAudio();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        // Set before super.pause so the active screen's pause already sees isPaused as true.
        paused = true;
        super.pause();
        // Saving on each pause keeps settings even if the process is ended without dispose being
        // called.
        GameSettings.savePreferences();
    }

    @Override
    public void resume() {
        // Cleared before super.resume so the active screen's resume sees isPaused as false.
        paused = false;
        super.resume();
    }
}
