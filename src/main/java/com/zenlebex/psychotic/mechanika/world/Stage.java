/*
 * Holds one stage's layout as read from JSON: texture count, interior flag, navigation mesh,
 * running permission and optional left and right gate nodes. read fills these fields and then
 * calls processProperties. processProperties picks the world-units-per-texture scale from the
 * interior flag and derives the stage width from it. write saves only the fields that come from
 * JSON, so name, size and both scale factors are recomputed on every load instead of being stored.
 */
package com.zenlebex.psychotic.mechanika.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.navigation.Mesh;

public class Stage implements Json.Serializable {

    protected static final String JSON_TAG_NUMBER_OF_TEXTURES = "numberOfTextures";
    protected static final String JSON_TAG_LEFT_GATE_NODE = "leftGateNode";
    protected static final String JSON_TAG_RIGHT_GATE_NODE = "rightGateNode";
    protected static final String JSON_TAG_NAVIGATION_MESH = "navigationMesh";
    protected static final String JSON_TAG_INTERIOR = "interior";
    protected static final String JSON_TAG_PLAYER_CAN_RUN = "playerCanRun";
    /**
     * Taken from the key of the JSON entry rather than from a value inside it, and write never
     * emits it.
     */
    protected String name;
    protected int numberOfTextures;
    protected boolean interior;
    protected Mesh navMesh;
    protected float leftEdge;
    protected float rightEdge;
    protected String leftGateNode;
    protected String rightGateNode;
    protected float worldUnitsPerTextureVert;
    protected float worldUnitsPerTextureHori;
    protected boolean playerCanRun;
    /**
     * Stage width in world units; it stays 0 until processProperties has run.
     */
    protected float size;

    public String getLeftGateNode() {
        return leftGateNode;
    }

    public String getName() {
        return name;
    }

    public Mesh getNavigationMesh() {
        return navMesh;
    }

    public int getNumberOfTextures() {
        return numberOfTextures;
    }

    public String getRightGateNode() {
        return rightGateNode;
    }

    public float getSize() {
        return size;
    }

    /**
     * Delegates to the navigation mesh, so a stage loaded without a mesh fails here with a
     * NullPointerException.
     */
    public boolean inSamePolygon(Vector2 src, Vector2 dst) {
        return navMesh.inSameCell(src, dst);
    }

    public boolean playerCanRun() {
        return playerCanRun;
    }

    public void processProperties() {
        if (interior) {
            worldUnitsPerTextureVert = WorldRenderer.WORLD_UNITS_PER_TEXTURE_INTERIOR_VERTICAL;
            worldUnitsPerTextureHori = WorldRenderer.WORLD_UNITS_PER_TEXTURE_INTERIOR_HORIZONTAL;
        } else {
            worldUnitsPerTextureVert = WorldRenderer.WORLD_UNITS_PER_TEXTURE_EXTERIOR_VERTICAL;
            worldUnitsPerTextureHori = WorldRenderer.WORLD_UNITS_PER_TEXTURE_EXTERIOR_HORIZONTAL;
        }
        // Width is the texture count times the horizontal scale, e.g. 4 textures at 10 units each
        // give a size of 40.
        size = numberOfTextures * worldUnitsPerTextureHori;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        name = jsonData.name;
        numberOfTextures = json.readValue(JSON_TAG_NUMBER_OF_TEXTURES, Integer.class, jsonData);
        interior = json.readValue(JSON_TAG_INTERIOR, Boolean.class, jsonData);
        navMesh = json.readValue(JSON_TAG_NAVIGATION_MESH, Mesh.class, jsonData);
        // Only playerCanRun and the gate nodes have defaults (false and null). numberOfTextures
        // and interior are unboxed from the read, so those keys must be present.
        playerCanRun = json.readValue(JSON_TAG_PLAYER_CAN_RUN, Boolean.class, false, jsonData);
        leftGateNode = json.readValue(JSON_TAG_LEFT_GATE_NODE, String.class, (String) null, jsonData);
        rightGateNode = json.readValue(JSON_TAG_RIGHT_GATE_NODE, String.class, (String) null, jsonData);
        processProperties();
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_NUMBER_OF_TEXTURES, numberOfTextures, Integer.class);
        json.writeValue(JSON_TAG_INTERIOR, interior, Boolean.class);
        json.writeValue(JSON_TAG_NAVIGATION_MESH, navMesh, Mesh.class);
        json.writeValue(JSON_TAG_PLAYER_CAN_RUN, playerCanRun, Boolean.class);
        // Null gate nodes are left out, which matches the null default that read applies.
        if (leftGateNode != null) {
            json.writeValue(JSON_TAG_LEFT_GATE_NODE, leftGateNode, String.class);
        }
        if (rightGateNode != null) {
            json.writeValue(JSON_TAG_RIGHT_GATE_NODE, rightGateNode, String.class);
        }
    }
}
