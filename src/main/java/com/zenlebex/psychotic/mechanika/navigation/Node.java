package com.zenlebex.psychotic.mechanika.navigation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Node</b> represents a navigation node in the navigation mesh.
 *
 * <p> All nodes have a location. The list of neighbors, as well as
 * the parent node and cost are used during the pathfinding process.
 *
 * @see Mesh
 */
public class Node implements Json.Serializable {

    protected static final String JSON_TAG_BLOCKED = "blocked";
    protected static final String JSON_TAG_LOCATION = "location";
    protected static final String JSON_TAG_NEIGHBORS = "neighbors";

    /**
     * cost and parent are pathfinding state. write does not store them.
     */
    protected boolean blocked;
    protected float cost;
    protected List<String> neighbors;
    protected Node parent;
    protected Vector2 location;

    /**
     * Construct a graph node with given coordinates.
     *
     * @param x X position of the node
     * @param y Y position of the node
     */
    public Node(float x, float y) {
        location = new Vector2(x, y);
    }

    /**
     * Construct a graph node with given location.
     *
     * @param location Location of the node
     */
    public Node(Vector2 location) {
        // The given vector is stored, not copied, so later changes to it move the node.
        this.location = location;
    }

    /**
     * Construct a graph node.
     */
    public Node() {
    }

    /**
     * Insert a neighbor.
     *
     * @param neighbor the neighbor's ID
     */
    public void addNeighbor(String neighbor) {
        // The neighbor list stays null until the first add, read or setNeighbors.
        if (neighbors == null) {
            neighbors = new ArrayList<>();
        }
        // Duplicate names are kept.
        neighbors.add(neighbor);
    }

    /**
     * @return the cost of the node
     */
    public float getCost() {
        return cost;
    }

    /**
     * @return the location of the node
     */
    public Vector2 getLocation() {
        return location;
    }

    /**
     * @return the list of neighbors of that node
     */
    public List<String> getNeighbors() {
        return neighbors;
    }

    /**
     * @return the parent of the node
     */
    public Node getParent() {
        return parent;
    }

    /**
     * @return True if the node is blocked, false otherwise
     */
    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        location = json.readValue(JSON_TAG_LOCATION, Vector2.class, jsonData);
        neighbors = json.readValue(JSON_TAG_NEIGHBORS, ArrayList.class, String.class, jsonData);
        // A missing key reads as false.
        blocked = json.readValue(JSON_TAG_BLOCKED, Boolean.class, false, jsonData);
    }

    /**
     * Remove a neighbor.
     *
     * @param neighbor the neighbor's ID
     */
    public void removeNeighbor(String neighbor) {
        // A node that never got a neighbor has no list, so there is nothing to remove. Only the
        // first matching name is removed.
        if (neighbors != null) {
            neighbors.remove(neighbor);
        }
    }

    /**
     * Set whether the node is blocked or not.
     *
     * @param blocked True if the node is blocked, false otherwise
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Set the node cost.
     *
     * @param cost Cost
     */
    public void setCost(float cost) {
        this.cost = cost;
    }

    /**
     * Set the node location.
     *
     * @param location Location
     */
    public void setLocation(Vector2 location) {
        // The vector is stored as given, so the node and the caller share it.
        this.location = location;
    }

    /**
     * Set the node neighbor list.
     *
     * @param neighbors Neighbor list
     */
    public void setNeighbors(List<String> neighbors) {
        this.neighbors = neighbors;
    }

    /**
     * Set the node parent.
     *
     * @param parent Parent node
     */
    public void setParent(Node parent) {
        this.parent = parent;
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_LOCATION, location, Vector2.class);
        json.writeValue(JSON_TAG_NEIGHBORS, neighbors, ArrayList.class, String.class);
        // This is always written, unlike in Cell, which writes the flag only when true.
        json.writeValue(JSON_TAG_BLOCKED, blocked, Boolean.class);
    }

}
