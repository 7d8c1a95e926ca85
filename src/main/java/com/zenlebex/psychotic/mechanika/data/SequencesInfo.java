/*
 * Reads and writes the sequences as one JSON object whose keys map to SequenceAlternatives. After
 * reading, keys that join several names with "/" are split into one entry per name, all sharing
 * the same alternatives object.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.actions.SequenceAlternatives;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SequencesInfo implements Json.Serializable {

    protected String SEQUENCE_NAME_MULTIPLE_SEPARATOR = "/";
    private HashMap<String, SequenceAlternatives> sequenceAlternatives;
    // Keys joined by the separator become one entry per name, all sharing the same alternatives
    private void checkMultiple() {
        // Changes go into the copy while the loop walks the original HashMap, which is never
        // modified during the loop, so no ConcurrentModificationException occurs; a null value
        // would make the ConcurrentHashMap throw NullPointerException here.
        ConcurrentHashMap<String, SequenceAlternatives> copy = new ConcurrentHashMap<>(sequenceAlternatives);
        for (Map.Entry<String, SequenceAlternatives> entry : sequenceAlternatives.entrySet()) {
            if (entry.getKey().contains(SEQUENCE_NAME_MULTIPLE_SEPARATOR)) {
                String[] keys = entry.getKey().split(SEQUENCE_NAME_MULTIPLE_SEPARATOR);
                for (String key : keys) {
                    // For "x/y/z", "x", "y" and "z" all get the same alternatives object; an
                    // existing plain "y" entry is overwritten.
                    copy.put(key, entry.getValue());
                }
                // The joined key is dropped, so only single names remain.
                copy.remove(entry.getKey());
            }
        }
        // Refilled in place, so the instance returned by getSequenceAlternatives stays the same.
        sequenceAlternatives.clear();
        sequenceAlternatives.putAll(copy);
    }

    public HashMap<String, SequenceAlternatives> getSequenceAlternatives() {
        return sequenceAlternatives;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        sequenceAlternatives = json.readValue(HashMap.class, SequenceAlternatives.class, jsonValue);
        // Expansion runs right after parsing, so lookups use single names only.
        checkMultiple();
    }

    @Override
    public void write(Json json) {
        // Writes the expanded map, with one entry per name and no joined keys.
        json.writeValue(sequenceAlternatives, HashMap.class, SequenceAlternatives.class);
    }
}
