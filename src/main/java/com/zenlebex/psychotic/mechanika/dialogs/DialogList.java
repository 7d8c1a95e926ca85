/*
 * Wraps the top-level list of Dialog nodes stored under the dialogs key; read replaces the initial
 * empty list with the loaded one, which is null if the key is missing.
 */
package com.zenlebex.psychotic.mechanika.dialogs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DialogList implements Json.Serializable {

    protected static final String JSON_TAG_DIALOGS = "dialogs";

    protected List<Dialog> dialogList = new ArrayList<>();

    public List<Dialog> getDialogList() {
        return dialogList;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        dialogList = json.readValue(JSON_TAG_DIALOGS, ArrayList.class, Dialog.class, jsonData);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_DIALOGS, dialogList, ArrayList.class, Dialog.class);
    }
}
