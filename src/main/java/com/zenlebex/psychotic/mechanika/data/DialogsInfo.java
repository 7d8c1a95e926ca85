/*
 * Reads and writes the dialogs as one JSON object whose keys map to DialogList values. After
 * reading, keys that join several names with "/" are split, so that one JSON entry can serve
 * several names with a shared list.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.dialogs.DialogList;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DialogsInfo implements Json.Serializable {

    protected String DIALOG_NAME_MULTIPLE_SEPARATOR = "/";
    private HashMap<String, DialogList> dialogs;
    // Keys joined by the separator become one entry per name, all sharing the same dialog list
    private void checkMultiple() {
        // The work goes into a ConcurrentHashMap copy, whose iterator allows puts and removes
        // during the loop without ConcurrentModificationException; a null dialog value would make
        // this constructor throw NullPointerException, because it takes no nulls.
        ConcurrentHashMap<String, DialogList> copy = new ConcurrentHashMap<String, DialogList>(dialogs);
        for (Map.Entry<String, DialogList> entry : copy.entrySet()) {
            if (entry.getKey().contains(DIALOG_NAME_MULTIPLE_SEPARATOR)) {
                String[] keys = entry.getKey().split(DIALOG_NAME_MULTIPLE_SEPARATOR);
                for (String key : keys) {
                    // For the key "a/b", "a" and "b" both get the same list object; an existing
                    // plain "a" entry is overwritten.
                    copy.put(key, entry.getValue());
                }
                // The joined key is dropped, so only single names remain.
                copy.remove(entry.getKey());
            }
        }
        // The map is refilled in place rather than replaced, so the instance that getDialogs
        // returns stays the same.
        dialogs.clear();
        dialogs.putAll(copy);
    }
    public HashMap<String, DialogList> getDialogs () { return dialogs; }
    @Override
    public void read(Json json, JsonValue jsonValue) {
        dialogs = json.readValue(HashMap.class, DialogList.class, jsonValue);
        // Runs right after parsing, so callers never see joined keys.
        checkMultiple();
    }
    @Override
    public void write(Json json) {
        // Writes the expanded map, so a shared list appears once under each name and no joined key
        // is written.
        json.writeValue(dialogs, HashMap.class, DialogList.class);
    }

}
