/*
 * A named status that carries a list of TriggerEvent entries and serializes itself with libGDX
 * Json. Reading replaces both fields from the JSON object. Writing omits any field that is null.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class EntityStatus implements Json.Serializable {
    protected static final String JSON_TAG_NAME = "name";
    protected static final String JSON_TAG_TRIGGER_EVENTS = "triggerEvents";

    protected String name;
    protected List<TriggerEvent> triggerEvents;

    public String getName() {
        return name;
    }

    public List<TriggerEvent> getTriggerEvents() {
        return triggerEvents;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        name = json.readValue(JSON_TAG_NAME, String.class, jsonData);
        // The element class is passed so that each list entry is read as a TriggerEvent.
        triggerEvents = json.readValue(JSON_TAG_TRIGGER_EVENTS, List.class, TriggerEvent.class, jsonData);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTriggerEvents(List<TriggerEvent> triggerEvents) {
        this.triggerEvents = triggerEvents;
    }

    @Override
    public void write(Json json) {
        if (name != null) {
            json.writeValue(JSON_TAG_NAME, name, String.class);
        }
        if (triggerEvents != null) {
            // The list is written as an ArrayList with TriggerEvent elements, mirroring how read
            // rebuilds it.
            json.writeValue(JSON_TAG_TRIGGER_EVENTS, triggerEvents, ArrayList.class, TriggerEvent.class);
        }
    }
}
