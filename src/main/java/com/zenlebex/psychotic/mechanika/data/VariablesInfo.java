/*
 * Holds the named boolean variables read from one JSON object. add merges extra maps into them
 * without overriding values already present; InfoManager uses it to apply patch files.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class VariablesInfo implements Json.Serializable {

    private HashMap<String, Boolean> variables;

    // Adds only the variables that are not defined yet
    public void add(Map<String, Boolean> patches) {
        for (Map.Entry<String, Boolean> patch : patches.entrySet()) {
            // A key mapped to null counts as undefined as well. With variables {a:true} and
            // patches {a:false, b:true}, a stays true and b is added. read must run first, because
            // variables is only set there.
            if (variables.get(patch.getKey()) == null) {
                variables.put(patch.getKey(), patch.getValue());
            }
        }
    }

    public HashMap<String, Boolean> getVariables() {
        return variables;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        variables = json.readValue(HashMap.class, Boolean.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(variables, HashMap.class, Boolean.class);
    }
}
