/*
 * Reads and writes all items as one JSON object: every key maps to an Item, and the object itself
 * is the map.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.entities.Item;

import java.util.HashMap;

public class ItemsInfo implements Json.Serializable {

    protected HashMap<String, Item> items;

    public HashMap<String, Item> getItems() {
        return items;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // No key name is given, so jsonValue itself is read as the map.
        items = json.readValue(HashMap.class, Item.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(items, HashMap.class, Item.class);
    }
}
