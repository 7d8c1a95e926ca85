/*
 * Holds one alternative of a dialog as a list of message strings, read from and written to the
 * messages key with libGDX Json; a missing key leaves the list null.
 */
package com.zenlebex.psychotic.mechanika.dialogs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

public class DialogAlternative implements Json.Serializable {

    protected static final String JSON_TAG_MESSAGES = "messages";

    protected ArrayList<String> messages;

    public ArrayList<String> getMessages() {
        return messages;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        messages = json.readValue(JSON_TAG_MESSAGES, ArrayList.class, String.class, jsonData);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_MESSAGES, messages, ArrayList.class, String.class);
    }
}
