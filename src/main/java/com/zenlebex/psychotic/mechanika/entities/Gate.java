/*
 * An interactive entity that links to another stage through a GateConnector. Its draw method does
 * nothing. Reading loads the parent's fields first, then the gate's status (default "closed"),
 * bounding box, connector, icon location, an optional enter orientation and a stairs flag. The
 * stairs flag decides the gate's single interaction: USE_STAIRS or ENTER.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.common.Polygon;

public class Gate extends InteractiveEntity implements Json.Serializable {
    protected static final String JSON_TAG_BOUNDING_BOX = "boundingBox";
    protected static final String JSON_TAG_CONNECTOR = "connector";
    protected static final String JSON_TAG_ENTER_ORIENTATION = "enterOrientation";
    protected static final String JSON_TAG_STAIRS = "stairs";

    protected GateConnector connector;
    protected Orientation enterOrientation;
    protected boolean stairs;

    @Override
    public void draw(SpriteBatch batch) {
    }

    public Orientation getEnterOrientation() {
        return enterOrientation;
    }

    public boolean isStairs() {
        return stairs;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        // Overrides any status the parent read, falling back to "closed" when the tag is absent.
        status = json.readValue(JSON_TAG_STATUS, String.class, "closed", jsonData);
        boundingBox = json.readValue(JSON_TAG_BOUNDING_BOX, Polygon.class, jsonData);
        connector = json.readValue(JSON_TAG_CONNECTOR, GateConnector.class, jsonData);
        interactionIconsLocation = json.readValue(JSON_TAG_INTERACTION_ICONS_LOCATION, Vector2.class, jsonData);
        String orientationName = json.readValue(JSON_TAG_ENTER_ORIENTATION, String.class, (String) null, jsonData);
        if (orientationName != null) {
            // valueOf needs the exact constant name, such as "NW"; an unknown name throws
            // IllegalArgumentException.
            enterOrientation = Orientation.valueOf(orientationName);
        }
        stairs = json.readValue(JSON_TAG_STAIRS, Boolean.class, false, jsonData);
        if (stairs) {
            // Passing null for inventory interactions leaves that list as it was, because
            // setInteractions skips null arrays.
            setInteractions(new InteractionName[]{InteractionName.USE_STAIRS}, null);
        } else {
            setInteractions(new InteractionName[]{InteractionName.ENTER}, null);
        }
    }

    @Override
    public void write(Json json) {
        super.write(json);
        // Unlike the enter orientation, these fields are written unconditionally, including when
        // they are null.
        json.writeValue(JSON_TAG_STATUS, status, String.class);
        json.writeValue(JSON_TAG_BOUNDING_BOX, boundingBox, Polygon.class);
        json.writeValue(JSON_TAG_CONNECTOR, connector, GateConnector.class);
        json.writeValue(JSON_TAG_INTERACTION_ICONS_LOCATION, interactionIconsLocation, Vector2.class);
        if (enterOrientation != null) {
            json.writeValue(JSON_TAG_ENTER_ORIENTATION, enterOrientation.toString(), String.class);
        }
        json.writeValue(JSON_TAG_STAIRS, stairs, Boolean.class);
    }
}
