/*
 * Keeps one music track and a table of preloaded sound effects in static state, and fades music in
 * and out over time. playMusic(MusicName, ...) can start a fade-out, then schedules a timer task
 * that loads the new track and starts it through playMusic(float). The fades only progress when
 * updateMusicVolume is called each frame: it steps soundVolume and pauses the track once a
 * fade-out reaches zero. loadSounds must run before any sound method, because it creates the map
 * those methods read. Every public method except shouldChangeMusic and the disposal and music-set
 * checks does nothing while MechaNika.AUDIO_ENABLED is false.
 */
package com.zenlebex.psychotic.mechanika.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.world.StageName;

import java.util.HashMap;
import java.util.Map;

public class AudioManager {

    private static final String AUDIO_MUSIC_FILE_EXTENSION = ".mp3";
    private static final String AUDIO_MUSIC_PREFIX = "audio/music/music_";
    private static final String AUDIO_SOUND_FILE_EXTENSION = ".mp3";
    private static final String AUDIO_SOUND_PREFIX = "audio/sounds/sound_";
    public static final float BACK_TO_MENU_SOUND_FADE_TIME = 1;
    public static final float CHANGE_STAGE_MUSIC_FADE_IN_TIME = 0;
    public static final float CHANGE_STAGE_MUSIC_FADE_OUT_TIME = 0.5f;
    public static final float TOGGLE_SOUND_FADE_TIME = 0;
    
    /**
     * The only loaded track; it is replaced and disposed inside the timer task of
     * playMusic(MusicName, ...).
     */
    private static Music currentMusic;
    private static MusicName currentMusicName;

    /**
     * Fade state shared by stopMusic, playMusic(float) and updateMusicVolume; fading is only set
     * while currentMusic is non-null.
     */
    private static boolean fading;
    private static boolean fadingIn;
    private static float fadeInTime;
    private static boolean fadingOut;
    private static float fadeOutTime;
    /**
     * Current music volume in the range 0 to 1; playMusic(MusicName, ...) also reads it to decide
     * whether a fade-out delay is needed.
     */
    private static float soundVolume = 1.0f;


    private static Map<SoundName, Sound> sounds;

    public static void disposeAllAudio() {
        if (currentMusic != null) {
            currentMusic.stop();
            currentMusic.dispose();
            currentMusic = null;
        }

        for (Sound sound : sounds.values()) {
            sound.stop();
            sound.dispose();
        }
    }

    public static boolean isMusicSet() {
        return currentMusic != null;
    }

    /**
     * Each constant maps to a lowercased file path, e.g. DOOR_SLAM loads
     * audio/sounds/sound_door_slam.mp3.
     */
    public static void loadSounds() {
        sounds = new HashMap<>();

        for (SoundName soundName : SoundName.values()) {
            sounds.put(
                soundName,
                Gdx.audio.newSound(Gdx.files.internal(AUDIO_SOUND_PREFIX + soundName.toString().toLowerCase() + AUDIO_SOUND_FILE_EXTENSION))
            );
        }
    }

    /**
     * A zero fade starts at full volume and clears all fade flags; a positive fade keeps the
     * current soundVolume as its start, so after a finished fade-out it ramps up from 0.
     */
    private static void playMusic(float fadeInTime) {
        if (currentMusic != null) {
            if (fadeInTime == 0) {
                soundVolume = 1;
                fading = false;
                fadingIn = false;
                fadingOut = false;
            } else if (fadeInTime > 0) {
                fading = true;
                fadingIn = true;
                AudioManager.fadeInTime = fadeInTime;
            }
            currentMusic.play();
        }
    }

    public static void playMusic(MusicName musicName, float fadeInTime, float stopFadeOutTime, boolean loop) {
        // Asking for the track already loaded does nothing, so it does not restart.
        if (MechaNika.AUDIO_ENABLED && !musicName.equals(currentMusicName)) {
            if (currentMusic != null && soundVolume > 0) {
                // Only fades out audible music; if the volume is already 0 the timer runs with no
                // fade delay.
                stopMusic(stopFadeOutTime);
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // The previous track is released before the next one is loaded.
                    if (currentMusic != null) {
                        currentMusic.dispose();
                    }
                    currentMusic = Gdx.audio.newMusic(Gdx.files.internal(AUDIO_MUSIC_PREFIX + musicName.toString().toLowerCase() + AUDIO_MUSIC_FILE_EXTENSION));
                    currentMusicName = musicName;
                    currentMusic.setLooping(loop);
                    playMusic(fadeInTime);
                }
            }, ((soundVolume > 0) ? stopFadeOutTime : 0) + 0.25f);
        }
    }
    
    public static void playSound(SoundName soundName, boolean loop) {
        if (MechaNika.AUDIO_ENABLED) {
            Sound sound = sounds.get(soundName);
    
            if (loop) {
                sound.loop(1.0f);
            } else {
                sound.play(1.0f);
            }
        }
    }

    public static boolean shouldChangeMusic(String stageName, Map<String, Boolean> flags) {
        // && binds tighter than ||: the result is true with no track or the menu track, otherwise
        // only if the stage's track differs and the enteredBunker flag is false.
        return currentMusicName == null || currentMusicName.equals(MusicName.MENU)
            || ! currentMusicName.equals(MusicName.getMusicForStage(StageName.valueOf(stageName.toUpperCase())))
            && !flags.get("enteredBunker");
    }

    public static void stopAllSounds() {
        if (MechaNika.AUDIO_ENABLED) {
            for (Sound sound : sounds.values()) {
                sound.stop();
            }
        }
    }

    public static void stopMusic(float fadeOutTime) {
        if (MechaNika.AUDIO_ENABLED && currentMusic != null) {
            // Zero pauses at once; a positive time only sets flags and leaves the pause to
            // updateMusicVolume.
            if (fadeOutTime == 0) {
                soundVolume = 0;
                currentMusic.pause();
            } else if (fadeOutTime > 0) {
                fading = true;
                fadingOut = true;
                AudioManager.fadeOutTime = fadeOutTime;
            }
        }
    }

    public static void stopSound(SoundName soundName) {
        if (MechaNika.AUDIO_ENABLED) {
            sounds.get(soundName).stop();
        }
    }

    public static void toggleAudioEnabled() {
        if (MechaNika.AUDIO_ENABLED) {
            // stopMusic checks the flag itself, so it has to run before the flag is flipped; both
            // calls use zero fade, so music pauses or resumes at once.
            stopMusic(TOGGLE_SOUND_FADE_TIME);
        } else {
            playMusic(TOGGLE_SOUND_FADE_TIME);
        }
        MechaNika.AUDIO_ENABLED = !MechaNika.AUDIO_ENABLED;
    }

    public static void updateMusicVolume(float delta) {
        if (fading && currentMusic.isPlaying()) {
            // Fade-in is checked first, so it wins if both flags are set.
            if(fadingIn) {
                // Volume changes linearly with frame time, e.g. fadeInTime 0.5 and delta 0.1 add
                // 0.2, so full volume takes five frames.
                soundVolume += delta / fadeInTime;
                if (soundVolume >= 1) {
                    soundVolume = 1;
                    fading = false;
                    fadingIn = false;
                }
            } else if (fadingOut) {
                soundVolume -= delta / fadeOutTime;
                if(soundVolume <= 0) {
                    soundVolume = 0;
                    fading = false;
                    fadingOut = false;
                    currentMusic.pause();
                }
            }

            currentMusic.setVolume(soundVolume);
        }
    }
}
