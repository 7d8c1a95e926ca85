/*
 * Places an entity in the world using the stage, status, location, size and interaction settings
 * captured at construction. All of them are applied in a single update while the action is
 * running, and then the action finishes. Optional settings are skipped when null, and the size is
 * kept when either dimension is -1. Interactive-entity and item properties are applied only when
 * the entity's runtime type matches, and items are also handed to the world.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.entities.Orientation;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;
import com.zenlebex.psychotic.mechanika.world.World;

/**
 * Action to spawn an entity in the world, setting its stage, status,
 * location and the other given properties. Items are also added to the
 * world. Does not do any notification to any listener.
 * 
 */
public class SpawnEntityAction extends Action
{
	protected String stage;
	protected String status;
	protected float width;
	protected float height;
	protected Vector2 location;
	protected Orientation orientation;
	protected Polygon locationBasePolygon;
	protected Polygon relativeBoundingBox;
	protected String over;
	protected boolean interactivityEnabled;
	protected Vector2 interactionIconsLocation;
	protected boolean toBeUsed;
	protected boolean canBeTaken;
	/**
	 * Receives the entity only when it is an Item; otherwise it is not used.
	 */
	protected World world;

	public SpawnEntityAction(WorldEntity responsibleEntity, String stage, String status, float width, float height,
			Vector2 location, Orientation orientation, Polygon locationBasePolygon, Polygon relativeBoundingBox, String over,
			boolean interactivityEnabled, Vector2 interactionIconsLocation, boolean toBeUsed, boolean canBeTaken, World world)
	{
		super(ActionType.SPAWN_ENTITY);
		this.entity = responsibleEntity;
		this.stage = stage;
		this.status = status;
		this.width = width;
		this.height = height;
		this.location = location;
		this.orientation = orientation;
		this.locationBasePolygon = locationBasePolygon;
		this.relativeBoundingBox = relativeBoundingBox;
		this.over = over;
		this.interactivityEnabled = interactivityEnabled;
		this.interactionIconsLocation = interactionIconsLocation;
		this.toBeUsed = toBeUsed;
		this.canBeTaken = canBeTaken;
		this.world = world;
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			((WorldEntity) entity).setCurrentStage(stage);
			((WorldEntity) entity).setStatus(status);
			entity.setWorldLocation(location);
			((WorldEntity) entity).setOver(over);
			entity.updateBoundingBox();
			// A non-null orientation casts the entity to Character, so the language throws
			// ClassCastException if it is passed for an entity of another type.
			if (orientation != null)
				((com.zenlebex.psychotic.mechanika.entities.Character) entity).setOrientation(orientation);
			// Supplying a base polygon also sets the decal flag to false.
			if (locationBasePolygon != null)
			{
				((WorldEntity) entity).setLocationBasePolygon(locationBasePolygon);
				((WorldEntity) entity).setDecal(false);
			}
			if (relativeBoundingBox != null)
				entity.setRelativeBoundingBox(relativeBoundingBox);
			// a size of -1 keeps the current size
			if (width != -1.f && height != -1.f)
				entity.setSize(width, height);

			// Interactivity is always written for interactive entities, while the icons location
			// is replaced only when it is non-null.
			if (entity instanceof InteractiveEntity)
			{
				((InteractiveEntity) entity).setInteractivityEnabled(interactivityEnabled);

				if (interactionIconsLocation != null)
					((InteractiveEntity) entity).setInteractionIconsLocation(interactionIconsLocation);
			}
			
			// Only items get the use and take flags and are added to the world; other entity types
			// are just updated in place.
			if (entity instanceof Item)
			{
				((Item) entity).setToBeUsed(toBeUsed);
				((Item) entity).setCanBeTaken(canBeTaken);
				world.addItem((Item) entity);
			}
			
			finished();
		}
	}
}
