/*
 * Holds a named event with a self flag and a map from condition names to boolean values. It
 * converts itself to and from JSON through libGDX's Json.Serializable hooks, and read and write
 * use the same three tags, so a written event reads back.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class TriggerEvent implements Json.Serializable
{
    protected static final String	JSON_TAG_CONDITIONS		= "conditions";
    protected static final String	JSON_TAG_NAME			= "name";
    protected static final String	JSON_TAG_SELF			= "self";

    protected Map<String, Boolean>	conditions;
    protected String				name;
    protected boolean				self;

    public Map<String, Boolean> getConditions()
    {
	return conditions;
    }

    public String getName()
    {
	return name;
    }

    public boolean isSelf()
    {
	return self;
    }

    @Override
    public void read(Json json, JsonValue jsonData)
    {
	name = json.readValue(JSON_TAG_NAME, String.class, jsonData);
	// The self entry must be present, because the value is unboxed into a primitive; write always
	// emits it, so events written here meet this.
	self = json.readValue(JSON_TAG_SELF, Boolean.class, jsonData);

	conditions = json.readValue(JSON_TAG_CONDITIONS, HashMap.class, Boolean.class, jsonData);
    }

    public void setConditions(Map<String, Boolean> conditions)
    {
	this.conditions = conditions;
    }

    public void setName(String name)
    {
	this.name = name;
    }

    public void setSelf(boolean self)
    {
	this.self = self;
    }

    @Override
    public void write(Json json)
    {
	// A null name or null conditions map is left out of the output, and reading that output gives
	// back null for those fields.
	if (name != null)
	    json.writeValue(JSON_TAG_NAME, name, String.class);

	json.writeValue(JSON_TAG_SELF, self, Boolean.class);

	if (conditions != null)
	    json.writeValue(JSON_TAG_CONDITIONS, conditions, HashMap.class, Boolean.class);
    }
}
