/*
 * Holds one achievement's name, id and a map of named condition flags, and saves or loads them as
 * JSON through libGDX's Json.Serializable callbacks. read and write use the same three keys, so an
 * object written here reads back with the same fields.
 */
package com.zenlebex.psychotic.mechanika.achievements;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class Achievement implements Json.Serializable {
    protected static final String JSON_TAG_NAME = "name";
    protected static final String JSON_TAG_CONDITIONS = "conditions";
    protected static final String JSON_TAG_ANDROID_ID = "androidId";

    protected String name;
    protected String androidId;
    protected Map<String, Boolean> conditions;

    public Map<String, Boolean> getConditions() {
        return conditions;
    }

    /**
     * Every branch of the switch, and the fallback after it, returns androidId, so the result is
     * the same on every application type.
     */
    public String getId() {
        Application.ApplicationType appType = Gdx.app.getType();
        switch (appType) {
            case Android:
                return androidId;
            case Desktop:
                return androidId;
            case iOS:
                return androidId;
        }
        return androidId;
    }

    public String getName() {
        return name;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        androidId = json.readValue(JSON_TAG_ANDROID_ID, String.class, jsonData);
        name = json.readValue(JSON_TAG_NAME, String.class, jsonData);
        // The conditions map is read with Boolean values and a null default, so a JSON object
        // without the conditions key leaves conditions null.
        conditions = json.readValue(JSON_TAG_CONDITIONS, HashMap.class, Boolean.class, null, jsonData);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_ANDROID_ID, androidId, String.class);
        json.writeValue(JSON_TAG_NAME, name, String.class);
        // Skipping a null map keeps the key out of the output, which reads back as null through
        // the default in read.
        if (conditions != null) {
            json.writeValue(JSON_TAG_CONDITIONS, conditions, HashMap.class, Boolean.class);
        }
    }
}
