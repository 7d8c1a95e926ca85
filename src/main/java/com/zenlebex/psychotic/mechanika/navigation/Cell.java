package com.zenlebex.psychotic.mechanika.navigation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.common.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon area of the mesh. It holds the names of the nodes placed inside it and a blocked flag,
 * and it is stored as JSON.
 */
public class Cell extends Polygon implements Json.Serializable {

    protected static final String JSON_TAG_BLOCKED = "blocked";
    protected static final String JSON_TAG_NODES = "nodes";

    private boolean blocked;
    private List<String> nodes;

    /**
     * Add a node in the cell.
     *
     * @param node Node
     */
    public void addNode(String node) {
        // The list is created on first use. A cell read without a "nodes" key has a null list.
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        nodes.add(node);
    }

    /**
     * Return the cell's nodes.
     *
     * @return List of nodes in cell
     */
    public List<String> getNodes() {
        return nodes;
    }

    /**
     * @return True if the cell is blocked, false otherwise
     */
    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        vertices = json.readValue(JSON_TAG_VERTICES, Array.class, Vector2.class, jsonData);
        // A missing "nodes" key leaves the list null, not empty. Mesh.addNode then refuses nodes
        // for this cell.
        nodes = json.readValue(JSON_TAG_NODES, ArrayList.class, String.class, null, jsonData);
        // A missing key reads as false.
        blocked = json.readValue(JSON_TAG_BLOCKED, Boolean.class, false, jsonData);
    }

    /**
     * Remove a node from the cell.
     *
     * @param node Node
     */
    public void removeNode(String node) {
        // The node list must already exist. This method never creates it.
        nodes.remove(node);
    }

    /**
     * Set whether the cell is blocked or not.
     *
     * @param blocked True if the cell is blocked, false otherwise
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Set the nodes in the cell.
     *
     * @param nodes List of nodes in cell
     */
    public void setNodes(List<String> nodes) {
        this.nodes = nodes;
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_VERTICES, vertices, Array.class, Vector2.class);
        json.writeValue(JSON_TAG_NODES, nodes, ArrayList.class, String.class);
        // The flag is written only when true. read defaults it to false, so a save and load keeps
        // the value.
        if (blocked) {
            json.writeValue(JSON_TAG_BLOCKED, blocked, Boolean.class);
        }
    }

}
