/*
 * Base for JSON-serializable world objects that have a location, a size, a visibility flag and a
 * four-vertex world bounding box kept in step with the location. read restores the fields and then
 * rebuilds the box, and setWorldLocation rebuilds it after each move. The location is the
 * bottom-centre of a width-by-height rectangle. setSize and setRelativeBoundingBox do not rebuild
 * the box, so callers must follow them with updateBoundingBox. write emits only non-default
 * values, so a round trip through read restores the same state.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.world.StageName;

/**
 *
 * This class represents an object in a world, which is defined by a set of x, y
 * map coordinates and a size.
 *
 * This class can also optionally contain a bounding box relative to the
 * object's location, from which the object's world bounding box is built.
 *
 */
public abstract class BaseEntity implements Json.Serializable {

    protected static final String JSON_TAG_HEIGHT = "height";
    protected static final String JSON_TAG_LOCATION = "location";
    protected static final String JSON_TAG_NAME = "name";
    protected static final String JSON_TAG_RELATIVE_BOUNDING_BOX = "relativeBoundingBox";
    protected static final String JSON_TAG_VISIBLE = "visible";
    protected static final String JSON_TAG_WIDTH = "width";

    protected Polygon boundingBox;
    protected float height;
    protected String name;
    protected Polygon relativeBoundingBox;
    protected boolean visible;
    protected float width;
    protected Vector2 worldLocation;

    public abstract void draw(SpriteBatch spriteBatch);

    public Polygon getBoundingBox() {
        return boundingBox;
    }

    public float getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public Vector2 getWorldLocation() {
        return worldLocation;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // The name is taken from the key of this JSON entry, not from a field inside it.
        name = jsonData.name;
        worldLocation = json.readValue(JSON_TAG_LOCATION, Vector2.class, new Vector2(), jsonData);
        // A missing width or height reads as -1, which write treats as "absent" and leaves out.
        width = json.readValue(JSON_TAG_WIDTH, Float.class, -1f, jsonData);
        height = json.readValue(JSON_TAG_HEIGHT, Float.class, -1f, jsonData);
        relativeBoundingBox = json.readValue(JSON_TAG_RELATIVE_BOUNDING_BOX, Polygon.class, (Polygon) null, jsonData);
        // Visibility defaults to true, matching write, which only stores it when false.
        visible = json.readValue(JSON_TAG_VISIBLE, Boolean.class, true, jsonData);
        updateBoundingBox();
    }

    public void setRelativeBoundingBox(Polygon relativeBoundingBox) {
        this.relativeBoundingBox = relativeBoundingBox;
    }

    /**
     * The bounding box is not recomputed here; call updateBoundingBox afterwards.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWorldLocation(Vector2 worldLocation) {
        // Components are copied into the existing vector, so it must already be non-null (read
        // sets it), and any holder of the getWorldLocation reference sees the move.
        this.worldLocation.x = worldLocation.x;
        this.worldLocation.y = worldLocation.y;
        updateBoundingBox();
    }

    public abstract void update(float deltaTime);

    public void updateBoundingBox() {
        updateBoundingBox(0, 0, 0, 0);
    }

    // The offsets enlarge the bounding box outward on each side.
    public void updateBoundingBox(float offsetTop, float offsetBottom, float offsetLeft, float offsetRight) {
        // With no location the box is left as it was, which is null if it was never built.
        if (worldLocation != null) {
            float x0, x1, x2, x3, y0, y1, y2, y3;
            // Without a relative box the full rectangle is used, vertices clockwise from top-left;
            // e.g. location (10,0), width 4, height 6 gives x 8..12 and y 0..6, and each offset
            // pushes its side outward.
            if (relativeBoundingBox == null) {
                x0 = (worldLocation.x - width / 2) - offsetLeft;
                y0 = worldLocation.y + height + offsetTop;

                x1 = (worldLocation.x + width / 2) + offsetRight;
                y1 = worldLocation.y + height + offsetTop;

                x2 = (worldLocation.x + width / 2) + offsetRight;
                y2 = worldLocation.y - offsetBottom;

                x3 = (worldLocation.x - width / 2) - offsetLeft;
                y3 = worldLocation.y - offsetBottom;
            }
            else {
                // Relative vertices are measured from the rectangle's top-left corner with y
                // growing downward, so y is subtracted from the top edge; with the example above,
                // relative (1,2) maps to (9,4). Only the first four vertices are read, so the
                // relative box needs at least four.
                x0 = ((worldLocation.x - width / 2) + relativeBoundingBox.getVertices().get(0).x) - offsetLeft;
                y0 = (worldLocation.y + height - relativeBoundingBox.getVertices().get(0).y) + offsetTop;

                x1 = ((worldLocation.x - width / 2) + relativeBoundingBox.getVertices().get(1).x) + offsetRight;
                y1 = (worldLocation.y + height - relativeBoundingBox.getVertices().get(1).y) + offsetTop;

                x2 = ((worldLocation.x - width / 2) + relativeBoundingBox.getVertices().get(2).x) + offsetRight;
                y2 = (worldLocation.y + height - relativeBoundingBox.getVertices().get(2).y) - offsetBottom;

                x3 = ((worldLocation.x - width / 2) + relativeBoundingBox.getVertices().get(3).x) - offsetLeft;
                y3 = (worldLocation.y + height - relativeBoundingBox.getVertices().get(3).y) - offsetBottom;
            }
            // After the first build the same vertex objects are updated in place, so references to
            // the polygon stay current.
            if (boundingBox == null) {
                Vector2 vertex0 = new Vector2(x0, y0);
                Vector2 vertex1 = new Vector2(x1, y1);
                Vector2 vertex2 = new Vector2(x2, y2);
                Vector2 vertex3 = new Vector2(x3, y3);
                boundingBox = new Polygon(new Array<>(new Vector2[]{vertex0, vertex1, vertex2, vertex3}));
            }
            else {
                Array<Vector2> vertices = boundingBox.getVertices();
                vertices.get(0).set(x0, y0);
                vertices.get(1).set(x1, y1);
                vertices.get(2).set(x2, y2);
                vertices.get(3).set(x3, y3);
            }
        }
    }

    @Override
    public void write(Json json) {
        if(this instanceof WorldEntity) {
            // Location is not written for a WorldEntity whose current stage equals the lowercased
            // inventory stage name.
            if(!((WorldEntity) this).currentStage.equals(StageName.INVENTORY.toString().toLowerCase())) {
                json.writeValue(JSON_TAG_LOCATION, worldLocation, Vector2.class);
            }

        }


        if (relativeBoundingBox != null) {
            json.writeValue(JSON_TAG_RELATIVE_BOUNDING_BOX, relativeBoundingBox, Polygon.class);
        }
        // -1 is the default read assigns, so skipping it still round-trips to the same value.
        if (width != -1) {
            json.writeValue(JSON_TAG_WIDTH, width, Float.class);
        }
        if (height != -1) {
            json.writeValue(JSON_TAG_HEIGHT, height, Float.class);
        }
        if (!visible) {
            json.writeValue(JSON_TAG_VISIBLE, visible, Boolean.class);
        }
    }
}
