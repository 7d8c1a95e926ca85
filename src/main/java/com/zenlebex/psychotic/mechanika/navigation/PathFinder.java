package com.zenlebex.psychotic.mechanika.navigation;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Pathfinder</b> handles key coordinates with nodes and provides pathfinding services.
 *
 * @see AStar
 */
public class PathFinder {

    /**
     * This is the only instance, and it has no fields. getPath temporarily adds nodes named
     * "start" and "end" to the mesh it is given.
     */
    public static final PathFinder instance = new PathFinder();

    private PathFinder() {
    }

    /**
     * Clear the navigation mesh of temporary nodes used for pathfinding.
     *
     * @param source      Starting node
     * @param destination Destination node
     * @param navMesh     Navigation mesh
     */
    private void clearNavMesh(Node source, Node destination, Mesh navMesh) {
        // Removal uses the same reserved names that prepareNavMesh adds.
        navMesh.removeNode("start", source);
        navMesh.removeNode("end", destination);
    }

    /**
     * Add temporary nodes in the navigation mesh needed for pathfinding.
     *
     * @param source      Starting node
     * @param destination Destination node
     * @param navMesh     Navigation mesh
     * @return True if both nodes can be successfully added, false otherwise
     */
    private boolean prepareNavMesh(Node source, Node destination, Mesh navMesh) {
        // The search reads each node's stored cost as g, so both nodes begin at 0.
        source.setCost(0);
        destination.setCost(0);
        // With short-circuit &&, "end" is not added when "start" fails.
        return navMesh.addNode("start", source) && navMesh.addNode("end", destination);
    }

    /**
     * Return a path from a node to another node.
     *
     * @param source      Starting node
     * @param destination Destination node
     * @param navMesh     Navigation mesh
     * @return Path, or null if no path can be found, or
     * two points at their locations if they can be connected
     */
    public List<Node> getPath(Node source, Node destination, Mesh navMesh) {
        // Final pathfinding result
        List<Node> path = new ArrayList<>();

        // Get cells on the nav mesh for starting and destination locations
        Cell startCell = navMesh.getCell(source.getLocation());
        Cell endCell = navMesh.getCell(destination.getLocation());

        // If start is off mesh
        if (startCell == null) {
            // When the start is off the mesh, a direct two-point path is returned and no search
            // runs.
            path.add(source);
            // If destination is also off mesh
            if (endCell == null) {
                // Move destination location to closest point on navigation mesh
                Vector2 destinationLocation = navMesh.getClosestLocation(destination.getLocation());
                if (destinationLocation == null) {
                    // No segment spans the destination's x, so no path is given.
                    return null;
                }
                // This moves the caller's destination node.
                destination.setLocation(destinationLocation);
            }
            path.add(destination);
            return path;
        }

        // If only destination is off mesh
        if (endCell == null) {
            // Move destination location to closest point on nav mesh
            Vector2 destinationLocation = navMesh.getClosestLocation(destination.getLocation());
            // The snapped point is padded off the edge line and may still lie in no cell. endCell
            // then stays null.
            if (destinationLocation != null) {
                destination.setLocation(destinationLocation);
                endCell = navMesh.getCell(destination.getLocation());
            }
        }

        // If start or destination cannot be placed
        if (startCell == null || endCell == null) {
            // startCell was handled above, so only endCell can be null here.
            return null;
        }

        // Start and destination are the same
        if (startCell == endCell) {
            // Create simple path from start to end
            path.add(source);
            // Both points share one cell, so they are joined directly without a search.
            path.add(destination);
        }

        // Start and destination are on the navigation mesh
        else if (startCell != endCell) {
            // Prepare navigation mesh for pathfinding
            if (prepareNavMesh(source, destination, navMesh)) {
                // Start pathfinding
                path = new AStar().findPath(source, destination, navMesh);
                // An unreachable destination gives no path.
                if (path.isEmpty()) {
                    path = null;
                }
            } else {
                // Null means one of the temporary nodes could not join its cell.
                path = null;
            }
            // Free up navigation mesh from temporary nodes
            clearNavMesh(source, destination, navMesh);
        }

        // This returns null from the search branch when a node could not be added.
        return path;
    }

    /**
     * Check whether a path is blocked by any means.
     *
     * @param path Path
     * @return True if the path is blocked, false otherwise
     */
    public boolean isBlocked(List<Node> path) {
        // An empty path is never blocked. Only the nodes' own flags are checked.
        for (Node step : path) {
            if (step.isBlocked()) {
                return true;
            }
        }
        return false;
    }

}
