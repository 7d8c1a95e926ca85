/*
 * Reads and writes all stages as one JSON object: every key maps to a Stage, and the object itself
 * is the map.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.world.Stage;

import java.util.HashMap;

public class StagesInfo implements Json.Serializable {

    private HashMap<String, Stage> stages;

    public HashMap<String, Stage> getStages () { return this.stages; }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // No key name is given, so jsonValue itself is read as the map.
        stages = json.readValue(HashMap.class, Stage.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(stages, HashMap.class, Stage.class);
    }
}
