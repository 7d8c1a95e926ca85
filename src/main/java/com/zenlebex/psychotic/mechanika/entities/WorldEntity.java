/*
 * Base for placed world objects that adds animation timing, a status, perspective, decal and
 * embedded flags and a four-corner footprint polygon to BaseEntity, and carries them through JSON.
 * update adds up frame time, and setStatus restarts it so a new status plays from its start.
 * updateLocationBasePolygon derives the footprint from worldLocation, width and height held by
 * BaseEntity, while setLocationBasePolygon copies another footprint in. Both build the polygon
 * once and then overwrite its vertices in place, so holders of the polygon see the new corners.
 * read and write call the superclass first.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.common.Polygon;

import java.util.ArrayList;
import java.util.List;

public abstract class WorldEntity extends BaseEntity implements Json.Serializable
{
    public static final float		ANIMATION_FPS				= 8f;

    protected static final String	JSON_TAG_CURRENT_STAGE		= "currentStage";
    protected static final String	JSON_TAG_DECAL				= "decal";
    protected static final String	JSON_TAG_EMBEDDED			= "embedded";
    protected static final String	JSON_TAG_LOCATION_BASE_POLYGON	= "locationBasePolygon";
    protected static final String	JSON_TAG_OVER				= "over";
    protected static final String	JSON_TAG_PERSPECTIVE		= "perspective";
    protected static final String	JSON_TAG_STATUS				= "status";
    protected static final String	JSON_TAG_STATUS_LIST		= "statusList";

    /**
     * Sum of the deltas passed to update since the last reset by resetAnimationTime or setStatus.
     */
    protected float					animationTime;
    protected String				currentStage;
    protected boolean				decal;
    protected boolean				embedded;
    protected Polygon				locationBasePolygon;
    protected String				over;
    protected String				perspective;
    protected String				status;
    protected List<EntityStatus>	statusList;

    public float getAnimationTime()
    {
	return animationTime;
    }

    public String getCurrentStage()
    {
	return currentStage;
    }

    public Polygon getLocationBasePolygon()
    {
	return locationBasePolygon;
    }

    public String getOver()
    {
	return over;
    }

    public String getPerspective()
    {
	return perspective;
    }

    public String getStatus()
    {
	return status;
    }

    public List<EntityStatus> getStatusList()
    {
	return statusList;
    }

    /**
     * These three checks ignore case, so "left" and "LEFT" both match. They need perspective to be
     * non-null, which read guarantees by defaulting it.
     */
    public boolean hasLeftPerspective()
    {
	return perspective.equalsIgnoreCase(EntityPerspective.LEFT.toString());
    }

    public boolean hasNonePerspective()
    {
	return perspective.equalsIgnoreCase(EntityPerspective.NONE.toString());
    }

    public boolean hasRightPerspective()
    {
	return perspective.equalsIgnoreCase(EntityPerspective.RIGHT.toString());
    }

    public boolean isDecal()
    {
	return decal;
    }

    @Override
    public void read(Json json, JsonValue jsonData)
    {
	super.read(json, jsonData);

	// Has no default, so a missing statusList entry leaves the field null.
	statusList = json.readValue(JSON_TAG_STATUS_LIST, ArrayList.class, EntityStatus.class, jsonData);
	currentStage = json.readValue(JSON_TAG_CURRENT_STAGE, String.class, (String) null, jsonData);
	locationBasePolygon = json.readValue(JSON_TAG_LOCATION_BASE_POLYGON, Polygon.class, (Polygon) null, jsonData);
	decal = json.readValue(JSON_TAG_DECAL, Boolean.class, false, jsonData);
	// Defaults to the lowercase NONE name, the same string write compares against to skip the tag,
	// so the default perspective round-trips without being stored.
	perspective = json.readValue(JSON_TAG_PERSPECTIVE, String.class,
		EntityPerspective.NONE.toString().toLowerCase(), jsonData);
	over = json.readValue(JSON_TAG_OVER, String.class, (String) null, jsonData);
	embedded = json.readValue(JSON_TAG_EMBEDDED, Boolean.class, false, jsonData);
    }

    public void resetAnimationTime()
    {
	animationTime = 0f;
    }

    public void setCurrentStage(String currentStage)
    {
	this.currentStage = currentStage;
    }

    public void setDecal(boolean decal)
    {
	this.decal = decal;
    }

    public void setLocationBasePolygon(Polygon locationBasePolygon)
    {
	// Only the first four vertices are copied, by value, so the argument must have at least four,
	// and later changes to it do not reach this entity.
	Array<Vector2> vertices = locationBasePolygon.getVertices();

	// The first call allocates fresh vectors, and later calls reuse them in the same corner order.
	if (this.locationBasePolygon == null)
	    this.locationBasePolygon = new Polygon(new Array<Vector2>(
		    new Vector2[] { new Vector2(vertices.get(0).x, vertices.get(0).y),
			    new Vector2(vertices.get(1).x, vertices.get(1).y),
			    new Vector2(vertices.get(2).x, vertices.get(2).y),
			    new Vector2(vertices.get(3).x, vertices.get(3).y), }));
	else
	{
	    Array<Vector2> newVertices = this.locationBasePolygon.getVertices();

	    newVertices.get(0).set(vertices.get(0).x, vertices.get(0).y);
	    newVertices.get(1).set(vertices.get(1).x, vertices.get(1).y);
	    newVertices.get(2).set(vertices.get(2).x, vertices.get(2).y);
	    newVertices.get(3).set(vertices.get(3).x, vertices.get(3).y);
	}
    }

    public void setOver(String over)
    {
	this.over = over;
    }

    public void setStatus(String status)
    {
	this.status = status;

	// Restarting the clock makes the new status animate from its first frame.
	resetAnimationTime();
    }

    public void setStatusList(List<EntityStatus> statusList)
    {
	this.statusList = statusList;
    }

    @Override
    public void update(float delta)
    {
	animationTime += delta;
    }

    public void updateLocationBasePolygon()
    {
	// Decals keep whatever footprint they already have; only non-decals get one computed from
	// position and size.
	if (!decal)
	{
	    // The footprint is a strip centred on worldLocation.x, 30% of the width wide, rising 5% of
	    // the height from worldLocation.y. For example, at (100, 50) with width 40 and height 80
	    // it spans x 94 to 106 and y 50 to 54.
	    float top_left_x = worldLocation.x - width / 2f * 0.3f;
	    float top_left_y = worldLocation.y + height * 0.05f;
	    float top_right_x = worldLocation.x + width / 2f * 0.3f;
	    float top_right_y = worldLocation.y + height * 0.05f;
	    float bottom_right_x = worldLocation.x + width / 2f * 0.3f;
	    float bottom_right_y = worldLocation.y;
	    float bottom_left_x = worldLocation.x - width / 2f * 0.3f;
	    float bottom_left_y = worldLocation.y;

	    // Vertices are stored top-left, top-right, bottom-right, bottom-left, and the else branch
	    // overwrites them by those same indices.
	    if (locationBasePolygon == null)
	    {
		Vector2 top_left = new Vector2(top_left_x, top_left_y);
		Vector2 top_right = new Vector2(top_right_x, top_right_y);
		Vector2 bottom_right = new Vector2(bottom_right_x, bottom_right_y);
		Vector2 bottom_left = new Vector2(bottom_left_x, bottom_left_y);

		locationBasePolygon = new Polygon(
			new Array<Vector2>(new Vector2[] { top_left, top_right, bottom_right, bottom_left }));
	    }
	    else
	    {
		Array<Vector2> vertices = locationBasePolygon.getVertices();

		vertices.get(0).set(top_left_x, top_left_y);
		vertices.get(1).set(top_right_x, top_right_y);
		vertices.get(2).set(bottom_right_x, bottom_right_y);
		vertices.get(3).set(bottom_left_x, bottom_left_y);
	    }
	}
    }

    @Override
    public void write(Json json)
    {
	super.write(json);

	// Only non-default values are written: null strings, false flags and the NONE perspective are
	// left out, and read supplies null, false or NONE for the fields it reads.
	if (status != null)
	    json.writeValue(JSON_TAG_STATUS, status, String.class);

	if (statusList != null)
	    json.writeValue(JSON_TAG_STATUS_LIST, statusList, ArrayList.class, EntityStatus.class);

	if (currentStage != null)
	    json.writeValue(JSON_TAG_CURRENT_STAGE, currentStage, String.class);

	if (locationBasePolygon != null)
	    json.writeValue(JSON_TAG_LOCATION_BASE_POLYGON, locationBasePolygon, Polygon.class);

	if (decal)
	    json.writeValue(JSON_TAG_DECAL, decal, Boolean.class);

	// This test is case-sensitive, unlike the has...Perspective checks, so an upper-case "NONE" is
	// still written out.
	if (!perspective.equals(EntityPerspective.NONE.toString().toLowerCase()))
	    json.writeValue(JSON_TAG_PERSPECTIVE, perspective, String.class);

	if (over != null)
	    json.writeValue(JSON_TAG_OVER, over, String.class);

	if (embedded)
	    json.writeValue(JSON_TAG_EMBEDDED, embedded, Boolean.class);
    }
}
