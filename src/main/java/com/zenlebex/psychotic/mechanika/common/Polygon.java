/*
 * Polygon shape stored as a vertex list, with a point-in-polygon test, a vertical ordering test
 * and JSON round-tripping of its vertices.
 */
package com.zenlebex.psychotic.mechanika.common;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

public class Polygon implements Json.Serializable {
    
    public static final String JSON_TAG_VERTICES = "vertices";

    protected Array<Vector2> vertices;

    public Polygon() {
    }

    public Polygon(Array<Vector2> vertices) {
        this.vertices = vertices;
    }

    /**
     * Builds a square of side ITEM_SIZE_IN_INVENTORY centred horizontally on location with its
     * bottom edge on location.y; e.g. with size 100 and location (200, 50), x spans 150 to 250 and
     * y spans 50 to 150.
     */
    public static Polygon getFromBaseLocation(Vector2 location) {
        Vector2 topLeft = new Vector2(location.x - WorldRenderer.ITEM_SIZE_IN_INVENTORY / 2.0f, location.y + WorldRenderer.ITEM_SIZE_IN_INVENTORY);
        Vector2 topRight = new Vector2(location.x + WorldRenderer.ITEM_SIZE_IN_INVENTORY / 2.0f, location.y + WorldRenderer.ITEM_SIZE_IN_INVENTORY);
        Vector2 bottomRight = new Vector2(location.x + WorldRenderer.ITEM_SIZE_IN_INVENTORY / 2.0f, location.y);
        Vector2 bottomLeft = new Vector2(location.x - WorldRenderer.ITEM_SIZE_IN_INVENTORY / 2.0f, location.y);

        return new Polygon(new Array<Vector2>(new Vector2[] {topLeft, topRight, bottomRight, bottomLeft}));
    }

    // Even-odd ray casting point-in-polygon test
    public boolean contains(Vector2 coords) {
        boolean result = false;
        int j = vertices.size - 1;    // Last vertex is the 'previous' one to the first
        for (int i = 0; i < vertices.size; j = i++) {
            Vector2 vertexI = vertices.get(i);
            Vector2 vertexJ = vertices.get(j);
            // The half-open test counts a vertex shared by two edges only once and skips
            // horizontal edges, so the division below never has a zero denominator.
            if ((vertexI.y <= coords.y && coords.y < vertexJ.y) || (vertexJ.y <= coords.y && coords.y < vertexI.y)) {
                // Toggles when the crossing point of the edge at height coords.y lies right of the
                // point. For the square (0,0) to (10,10) and point (5,5), only the edge at x=10
                // counts, so the result is true.
                if (coords.x < (vertexJ.x - vertexI.x) * (coords.y - vertexI.y) / (vertexJ.y - vertexI.y) + vertexI.x) {
                    result = !result;
                }
            }
        }
        // With no vertices the loop never runs and the result is false.
        return result;
    }

    public Array<Vector2> getVertices() {
        return vertices;
    }

    /**
     * True only if this polygon's lowest vertex is at or above the other's highest vertex;
     * touching counts, and an empty polygon on either side gives true.
     */
    public boolean isAbove(Polygon polygon) {
        for (Vector2 v1 : polygon.getVertices()) {
            for (Vector2 v2 : this.vertices) {
                if (v2.y < v1.y) {
                    return false;
                }
            }
        }
        return true;
    }

    // ++++++++++++++++++++ LibGDX Serializable Interface Methods ++++++++++++++++++++

    @Override
    public void read(Json json, JsonValue datum) {
        vertices = json.readValue(JSON_TAG_VERTICES, Array.class, Vector2.class, datum);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_VERTICES, vertices, Array.class, Vector2.class);
    }
}
