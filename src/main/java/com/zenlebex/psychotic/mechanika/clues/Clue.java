/*
 * Holds a clue read from JSON: a map of named boolean conditions, a dialog and an optional stage.
 */
package com.zenlebex.psychotic.mechanika.clues;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.world.StageName;

import java.util.HashMap;
import java.util.Map;

public class Clue implements Json.Serializable {

    protected static final String JSON_TAG_CONDITIONS = "conditions";
    protected static final String JSON_TAG_DIALOG = "dialog";
    protected static final String JSON_TAG_STAGE = "stage";

    protected Map<String, Boolean> conditions;
    protected Dialog dialog;
    protected StageName stage;

    public Map<String, Boolean> getConditions() {
        return conditions;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public StageName getStage() {
        return stage;
    }

    // ++++++++++++++++++++ LibGDX Serializable Interface Methods ++++++++++++++++++++

    @Override
    public void read(Json json, JsonValue datum) {
        // Read with Boolean as the value type, so the JSON values map to Boolean flags.
        conditions = json.readValue(JSON_TAG_CONDITIONS, HashMap.class, Boolean.class, datum);
        dialog = json.readValue(JSON_TAG_DIALOG, Dialog.class, datum);
        // Stage defaults to null and stays unset when the tag is absent.
        String stageName = json.readValue(JSON_TAG_STAGE, String.class, (String) null, datum);
        if (stageName != null) {
            // JSON stores the stage name in lowercase; it is uppercased to match the StageName
            // constant.
            stage = StageName.valueOf(stageName.toUpperCase());
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_CONDITIONS, conditions, HashMap.class, Boolean.class);
        // Written lowercase so read() can uppercase it back; this line expects stage to be set.
        json.writeValue(JSON_TAG_STAGE, stage.toString().toLowerCase(), String.class);
        json.writeValue(JSON_TAG_DIALOG, dialog, Dialog.class);
    }
}
