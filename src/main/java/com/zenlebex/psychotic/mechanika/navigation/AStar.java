package com.zenlebex.psychotic.mechanika.navigation;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <b>AStar</b> implements the A* pathfinding algorithm.
 */
public class AStar {

    /**
     * Returns the cost of the best path from the starting node to the given node.
     *
     * @param node Given node
     * @return Cost
     */
    private float getGCost(Node node) {
        // The start node has no parent, so its cost is 0. This ends the cost chain that later
        // nodes build on.
        if (node.getParent() == null) {
            return 0;
        }
        // Get locations
        Vector2 location1 = node.getLocation();
        // The cost is the parent's stored cost plus the straight-line step to the parent. For
        // example, a parent with cost 2 at (0,0) and this node at (3,4) gives 2 + 5 = 7.
        Vector2 location2 = node.getParent().getLocation();
        // Return cost in past plus euclidean distance
        return node.getParent().getCost() + (float) Math.sqrt(Math.pow(location1.x - location2.x, 2) + Math.pow(location1.y - location2.y, 2));
    }

    /**
     * Returns the heuristic cost of travelling from the first node to the second node.
     *
     * @param node1 First node
     * @param node2 Second node
     * @return Cost
     */
    private float getHCost(Node node1, Node node2) {
        // Get locations
        Vector2 location1 = node1.getLocation();
        // This is the straight-line distance, so it never exceeds the length of a path made of
        // segments. For example, (0,0) to (3,4) gives 5.
        Vector2 location2 = node2.getLocation();
        // Return euclidean distance
        return (float) Math.sqrt(Math.pow(location2.x - location1.x, 2) + Math.pow(location2.y - location1.y, 2));
    }

    /**
     * Returns the node from the open node list with the lowest cost.
     *
     * @param open   Open node list
     * @param finish Destination node
     * @return Node
     */
    private Node getNodeWithLowestCost(List<Node> open, Node finish) {
        // To track node with lowest cost
        Node lowest = open.get(0);
        // For each node in open list
        for (Node node : open) {
            // See if node has lower cost
            if (node.getCost() + getHCost(node, finish) <= lowest.getCost() + getHCost(lowest, finish)) {
                // Because the test is <=, ties go to the later node in the list. The list must not
                // be empty, since open.get(0) would throw. findPath only calls this while open has
                // entries.
                lowest = node;
            }
        }
        // The value compared is stored cost plus heuristic to finish (f = g + h).
        return lowest;
    }

    /**
     * Finds the best path from one node to another.
     *
     * @param start Starting node
     * @param end   Destination node
     * @param mesh  Nav mesh
     * @return Path, or an empty path if the destination cannot be reached
     */
    public List<Node> findPath(Node start, Node end, Mesh mesh) {
        // Nodes are compared by reference in these lists, and contains/remove scan the whole list.
        List<Node> open = new ArrayList<>();
        List<Node> closed = new ArrayList<>();
        List<Node> path = new ArrayList<>();
        // Add start node to open list
        open.add(start);
        // While the open list is not empty
        while (!open.isEmpty()) {
            // Get the node with lowest cost on open list
            Node current = getNodeWithLowestCost(open, end);
            // Remove node from open list
            open.remove(current);
            // Add node to closed list
            closed.add(current);
            // If current node is end node
            if (current == end) {
                // The end node is now closed, and its parent chain leads back to start.
                break;
            }
            // For each neighbor of current node
            for (Node neighbor : mesh.getNodeNeighbors(current)) {
                // Calculate cost to get to the neighbor node
                float cost = getGCost(current) + getHCost(current, neighbor);
                // If the neighbor node is on the open list and the new cost is lower, remove it
                if (open.contains(neighbor) && cost < getGCost(neighbor)) {
                    // Once removed, the neighbor fails both contains checks below. It is then
                    // re-added with the cheaper cost and current as its parent.
                    open.remove(neighbor);
                }
                // If the neighbor node is on the closed list and the new cost is lower, remove it
                if (closed.contains(neighbor) && cost < getGCost(neighbor)) {
                    // A closed node reached more cheaply is reopened the same way.
                    closed.remove(neighbor);
                }
                // If neighbor is not in the open nor closed list
                if (!open.contains(neighbor) && !closed.contains(neighbor)) {
                    // Update neighbor cost
                    neighbor.setCost(cost);
                    // Add to open list
                    open.add(neighbor);
                    // Set neighbor parent
                    neighbor.setParent(current);
                }
            }
        }
        // An unreached destination has no path
        if (!closed.contains(end)) {
            return path;
        }
        // Trace back from the destination node to the start node
        Node current = end;
        // The trace follows parent links until it reaches a node with no parent.
        do {
            // Prevent duplicate start and end on path with location comparison instead of reference
            if (current.getParent() == null || !current.location.equals(current.getParent().location)) {
                // A node is added when it has no parent or when its location differs from its
                // parent's. So the root is always kept, and a node sitting exactly on its parent
                // is dropped.
                path.add(current);
            }
            current = current.getParent();
        } while (current != null);
        // Reverse path so it goes from start node to destination node
        Collections.reverse(path);
        // The path now runs from start to end.
        return path;
    }

}
