/*
 * Reads and writes a two-level map from one JSON object: each top-level key maps to an inner map
 * from string keys to booleans.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class VariablesUpdatesInfo implements Json.Serializable {

    private HashMap<String, HashMap<String, Boolean>> variablesUpdates;

    public HashMap<String, HashMap<String, Boolean>> getVariablesUpdates() {
        return variablesUpdates;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // Only the outer element type is given as HashMap, so the inner maps are read without a
        // declared value type.
        variablesUpdates = json.readValue(HashMap.class, HashMap.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(variablesUpdates, HashMap.class, HashMap.class);
    }
}
