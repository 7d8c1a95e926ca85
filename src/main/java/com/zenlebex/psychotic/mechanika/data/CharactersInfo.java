/*
 * Reads and writes all characters as one JSON object: every key maps to a Character, and the
 * object itself is the map, with no wrapping key.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.entities.Character;

import java.util.HashMap;

public class CharactersInfo implements Json.Serializable {

    protected HashMap<String, Character> characters;

    public HashMap<String, Character> getCharacters() {
        return characters;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // No key name is given, so jsonValue itself is read as the map rather than a child of it.
        characters = json.readValue(HashMap.class, Character.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(characters, HashMap.class, Character.class);
    }
}
