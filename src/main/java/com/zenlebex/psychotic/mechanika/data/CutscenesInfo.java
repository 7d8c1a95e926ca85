/*
 * Reads and writes all cutscenes as one JSON object: every key maps to a FrameList holding that
 * cutscene's frames, and the object itself is the map.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.cutscenes.FrameList;

import java.util.HashMap;

public class CutscenesInfo implements Json.Serializable {

    private HashMap<String, FrameList> cutscenes;

    public HashMap<String, FrameList> getCutscenes () { return this.cutscenes; }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // No key name is given, so the whole object becomes the map.
        cutscenes = json.readValue(HashMap.class, FrameList.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(cutscenes, HashMap.class, FrameList.class);
    }
}
