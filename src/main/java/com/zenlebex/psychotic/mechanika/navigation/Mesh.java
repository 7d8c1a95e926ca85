package com.zenlebex.psychotic.mechanika.navigation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Navigation mesh.
 */
public class Mesh implements Json.Serializable {

    /**
     * The keys of both maps are names. Cells and nodes refer to each other only through these
     * names.
     */
    protected static final String JSON_TAG_CELLS = "cells";
    protected static final String JSON_TAG_NODES = "nodes";

    // Space to maintain on navigation cell edges
    private static final float NAVIGATION_PADDING = 0.05f;

    /**
     * A cell's node names must all be keys in nodes.
     */
    private Map<String, Cell> cells;
    private Map<String, Node> nodes;

    /**
     * Insert a node into the navigation mesh.
     *
     * @param name Node name
     * @param node Node
     * @return True if node can be inserted, false otherwise
     */
    public boolean addNode(String name, Node node) {
        // Get the cell in which the node is located
        Cell cell = getCell(node.getLocation());
        // The location must be inside some cell. A null cell here throws.
        List<String> neighbours = cell.getNodes();
        // A null node list refuses the node, while an empty list accepts it with no neighbors.
        if (neighbours != null) {
            // Add node to neighbour lists
            for (String neighbourName : neighbours) {
                Node neighbour = nodes.get(neighbourName);
                // Links run both ways with every node already in the cell, so the nodes of one
                // cell form a complete graph.
                neighbour.addNeighbor(name);
                node.addNeighbor(neighbourName);
            }
            // Add node to navigation mesh
            nodes.put(name, node);
            // The node is added to the cell only after the loop, so it never becomes its own
            // neighbor.
            cell.addNode(name);
            return true;
        }
        return false;
    }

    /**
     * Return the cell containing a location.
     *
     * @param location Location
     * @return Cell, or null if no cell contains the location
     */
    public Cell getCell(Vector2 location) {
        // The first cell that contains the location is returned. HashMap order is unspecified, so
        // with overlapping cells the result can be any of them.
        for (Map.Entry<String, Cell> entry : cells.entrySet()) {
            Cell cell = entry.getValue();
            if (cell.contains(location)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Return the name of the cell containing a location.
     *
     * @param location Location
     * @return Name of cell or null if location is not on mesh
     */
    public String getCellName(Vector2 location) {
        for (Map.Entry<String, Cell> entry : cells.entrySet()) {
            Cell cell = entry.getValue();
            if (cell.contains(location)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * @return Cells contained by the mesh
     */
    public Map<String, Cell> getCells() {
        return cells;
    }

    /**
     * Return the closest location on the mesh to a given location.
     *
     * @param location Location
     * @return Closest location, or null if no closest location
     */
    public Vector2 getClosestLocation(Vector2 location) {
        Vector2 closest = null;

        // Add all proper constrained points between location and segments of all possible cells
        Array<Vector2> points = new Array<>();
        for (Cell cell : cells.values()) {
            // Blocked cells never supply a closest point.
            if (cell.isBlocked()) {
                continue;
            }
            // Go through each segment of current cell
            Array<Vector2> vertices = cell.getVertices();
            for (int i = 0; i < vertices.size; i++) {
                Vector2 vertex = vertices.get(i);
                // Get next vertex and handle connecting first and last vertices
                Vector2 nextVertex;
                // The last vertex pairs with the first to close the polygon.
                if (i == vertices.size - 1) {
                    nextVertex = vertices.get(0);
                } else {
                    nextVertex = vertices.get(i + 1);
                }
                // If vertical segment or target not between X boundaries, ignore
                if (!(vertex.x < location.x && location.x < nextVertex.x
                        || vertex.x > location.x && location.x > nextVertex.x)) {
                    // Strict comparisons skip vertical segments, which would divide by zero below.
                    // They also skip a location whose x equals a vertex x exactly.
                    continue;
                }
                // Find Y on current segment at the target X and apply padding
                float y;
                // Both branches find y on the segment's line at location.x. The padding is
                // subtracted or added depending on the segment's direction. For example, (0,0) to
                // (4,2) at x = 2 gives m = 0.5 and y = 1 - 0.05 = 0.95.
                if (vertex.x < nextVertex.x) {
                    float m = (nextVertex.y - vertex.y) / (nextVertex.x - vertex.x);
                    y = vertex.y + m * (location.x - vertex.x) - NAVIGATION_PADDING;
                } else {
                    float m = (vertex.y - nextVertex.y) / (vertex.x - nextVertex.x);
                    y = nextVertex.y + m * (location.x - nextVertex.x) + NAVIGATION_PADDING;
                }
                // Only y moves. The candidate keeps the target's x.
                points.add(new Vector2(location.x, y));
            }
        }

        // Find closest point with only Y coordinate comparison
        for (Vector2 point : points) {
            // Only the y distance counts. The result is null when no segment spans location.x, and
            // with strict < the first of equal candidates is kept.
            if (closest == null || Math.abs(location.y - point.y) < Math.abs(location.y - closest.y)) {
                closest = point;
            }
        }

        return closest;
    }

    /**
     * Returns the neighbor of a node.
     *
     * @param node Node
     * @return List of all of the node's neighbors
     */
    public List<Node> getNodeNeighbors(Node node) {
        List<String> neighbors = node.getNeighbors();
        List<Node> result = new ArrayList<>();
        // A node added to a cell with no other nodes has no neighbor list.
        if (neighbors != null) {
            for (String neighbor : neighbors) {
                // Each name must be a key in nodes.
                result.add(nodes.get(neighbor));
            }
        }
        return result;
    }

    /**
     * @return Nodes contained by the mesh
     */
    public Map<String, Node> getNodes() {
        return nodes;
    }

    /**
     * Returns whether two locations are in the same cell.
     *
     * @param location1 First location
     * @param location2 Second location
     * @return True if both locations are contained in the same cell, false otherwise
     */
    public boolean inSameCell(Vector2 location1, Vector2 location2) {
        for (Map.Entry<String, Cell> entry : cells.entrySet()) {
            Cell cell = entry.getValue();
            if (cell.contains(location1)) {
                // Only the first cell containing location1 decides the result.
                return cell.contains(location2);
            }
        }
        // If location1 lies off the mesh, the result is false.
        return false;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        cells = json.readValue(JSON_TAG_CELLS, HashMap.class, Cell.class, jsonData);
        nodes = json.readValue(JSON_TAG_NODES, HashMap.class, Node.class, jsonData);

    }

    /**
     * Remove a node from the graph.
     *
     * @param name Node name
     * @param node Node
     */
    public void removeNode(String name, Node node) {
        // Get the cell in which the node is located
        Cell cell = getCell(node.getLocation());
        // As in addNode, the location must be inside a cell.
        List<String> neighbors = cell.getNodes();
        if (neighbors != null) {
            // Remove node from neighbor lists
            for (String neighborName : neighbors) {
                // The cell's list includes name itself. The lookup still works because the map
                // entry is removed only after this loop.
                Node neighbor = nodes.get(neighborName);
                neighbor.removeNeighbor(name);
            }
            // Remove node from graph
            nodes.remove(name);
            // Only the first matching name is removed.
            cell.removeNode(name);
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_CELLS, cells, HashMap.class, Cell.class);
        json.writeValue(JSON_TAG_NODES, nodes, HashMap.class, Node.class);
    }

}
