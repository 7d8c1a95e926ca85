package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.entities.Gate;

import java.util.HashMap;

public class GatesInfo implements Json.Serializable {

    protected HashMap<String, Gate> gates;

    public HashMap<String, Gate> getGates() {
        return gates;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // The whole JSON object is read as a map from key to Gate, with no wrapping tag.
        gates = json.readValue(HashMap.class, Gate.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(gates, HashMap.class, Gate.class);
    }
}
