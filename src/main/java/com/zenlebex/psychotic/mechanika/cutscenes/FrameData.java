/*
 * Holds one cutscene frame as JSON gives it: its lines of text, a number, an optional music track
 * and a fade time for the music already playing. read and write map each field to a fixed JSON
 * key. The two optional values are stored as strings and converted on read, so a frame without
 * them keeps a null track and a zero fade.
 */
package com.zenlebex.psychotic.mechanika.cutscenes;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.audio.MusicName;

import java.util.ArrayList;

public class FrameData implements Json.Serializable {

    protected static final String JSON_TAG_CUTSCENE_TEXT = "text";
    protected static final String JSON_TAG_CUTSCENE_INDEX = "index";
    protected static final String JSON_TAG_CUTSCENE_MUSIC = "music";
    protected static final String JSON_TAG_CUTSCENE_PREVIOUS_MUSIC_FADE_OUT = "previousMusicFadeOut";

    protected ArrayList<String> text;

    protected int index;
    protected MusicName musicName;
    /**
     * Stays 0 when the JSON has no fade key, because read then leaves the field at its default.
     */
    protected float previousMusicFadeOut;


    public MusicName getMusic() { return musicName; }

    public float getPreviousMusicFadeOut() { return previousMusicFadeOut; }

    public ArrayList<String> getText() {
        return text;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // The index key is required here, since reading it into an int fails if the value comes
        // back null.
        index = json.readValue(JSON_TAG_CUTSCENE_INDEX, Integer.class, jsonValue);
        text = json.readValue(JSON_TAG_CUTSCENE_TEXT, ArrayList.class, String.class, jsonValue);
        // Reading with a null default lets a frame leave out the music key; musicName then stays
        // null.
        String tagValue = json.readValue(JSON_TAG_CUTSCENE_MUSIC, String.class, (String) null, jsonValue);
        if (tagValue != null)
            musicName = MusicName.valueOf(tagValue.toUpperCase());
        // The fade is kept as a string in JSON and parsed here, so "1.5" gives 1.5f.
        tagValue = json.readValue(JSON_TAG_CUTSCENE_PREVIOUS_MUSIC_FADE_OUT, String.class, (String) null, jsonValue);
        if (tagValue != null)
            previousMusicFadeOut = Float.parseFloat(tagValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_CUTSCENE_INDEX, index, Integer.class);
        json.writeValue(JSON_TAG_CUTSCENE_TEXT, text, ArrayList.class, String.class);
        // A frame with no track writes null, which read turns back into a null musicName.
        json.writeValue(JSON_TAG_CUTSCENE_MUSIC, musicName == null ? null : musicName.toString(), String.class);
        // Always writes the fade, even when it is zero, as "0.0", which read parses back to 0.
        json.writeValue(JSON_TAG_CUTSCENE_PREVIOUS_MUSIC_FADE_OUT, String.valueOf(previousMusicFadeOut), String.class);
    }
}
