/*
 * Holds where a gate leads: a stage connection name, a spawn node, and the orientation to spawn
 * with. All three are read and written as JSON strings.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class GateConnector implements Json.Serializable {
    protected static final String JSON_TAG_SPAWN_NODE = "spawnNode";
    protected static final String JSON_TAG_SPAWN_ORIENTATION = "spawnOrientation";
    protected static final String JSON_TAG_STAGE_CONNECTION = "stageConnection";

    protected String spawnNode;
    protected Orientation spawnOrientation;
    protected String stageConnection;

    public String getStageConnection() {
        return stageConnection;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        stageConnection = json.readValue(JSON_TAG_STAGE_CONNECTION, String.class, jsonData);
        spawnNode = json.readValue(JSON_TAG_SPAWN_NODE, String.class, jsonData);
        // The spawn orientation is required. A missing tag passes null to valueOf, which throws a
        // NullPointerException, and an unknown name throws IllegalArgumentException.
        spawnOrientation = Orientation.valueOf(json.readValue(JSON_TAG_SPAWN_ORIENTATION, String.class, jsonData));
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_STAGE_CONNECTION, stageConnection, String.class);
        json.writeValue(JSON_TAG_SPAWN_NODE, spawnNode, String.class);
        // Writing calls toString on spawnOrientation, so it must be set before write is called.
        json.writeValue(JSON_TAG_SPAWN_ORIENTATION, spawnOrientation.toString(), String.class);
    }
}
