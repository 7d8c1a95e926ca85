/*
 * Base for world entities the player can interact with. It keeps one interaction list for the
 * world and a second list used when an Item or ComponentItem sits in the inventory. It holds an
 * optional interaction node and orientation, and the point where interaction icons appear, which
 * is computed above the entity when not supplied. Reading fills defaults after the parent's fields
 * are loaded. Writing omits values that read would restore on its own.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import com.zenlebex.psychotic.mechanika.world.StageName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class InteractiveEntity extends WorldEntity implements Json.Serializable {
    protected static final float INTERACTION_ICON_VERTICAL_PADDING = 0.05f;
    protected static final String JSON_TAG_INTERACTION_ICONS_LOCATION = "interactionIconsLocation";
    protected static final String JSON_TAG_INTERACTION_NODE = "interactionNode";
    protected static final String JSON_TAG_INTERACTION_ORIENTATION = "interactionOrientation";
    protected static final String JSON_TAG_INTERACTIVITY_ENABLED = "interactivityEnabled";


    /**
     * Anchor for this entity's icons. It is shared by reference and updated in place by
     * updateInteractionIconsLocation.
     */
    protected Vector2 interactionIconsLocation;
    protected String interactionNode;
    protected Orientation interactionOrientation;
    /**
     * Used while the entity is in a stage. Item and ComponentItem switch to inventoryInteractions
     * once their current stage is the inventory.
     */
    protected List<InteractionName> interactions;
    protected boolean interactivityEnabled;
    protected List<InteractionName> inventoryInteractions;

    public InteractiveEntity() {
        super();
        resetAnimationTime();
    }

    public Vector2 getInteractionIconsLocation() {
        return interactionIconsLocation;
    }

    public String getInteractionNode() {
        return interactionNode;
    }

    public Orientation getInteractionOrientation() {
        return interactionOrientation;
    }

    public List<InteractionName> getInteractions() {
        return interactions;
    }

    /**
     * The list to search must have been set through setInteractions; a null list throws when
     * iterated. currentStage must also be non-null.
     */
    public boolean isCompatibleWithInteraction(InteractionName interactionName) {
        // The inventory check compares the stage to Item.ITEM_LOCATION_INVENTORY, so only items
        // whose stage is exactly "inventory" use the inventory list.
        if ((this instanceof Item || this instanceof ComponentItem) && currentStage.equals(Item.ITEM_LOCATION_INVENTORY)) {
            for (InteractionName interaction : inventoryInteractions) {
                if (interaction.equals(interactionName)) {
                    return true;
                }
            }
            return false;
        } else {
            for (InteractionName interaction : interactions) {
                if (interaction.equals(interactionName)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isInteractivityEnabled() {
        return interactivityEnabled;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        interactionNode = json.readValue(JSON_TAG_INTERACTION_NODE, String.class, (String) null, jsonData);
        String orientationName = json.readValue(JSON_TAG_INTERACTION_ORIENTATION, String.class, (String) null, jsonData);
        if (orientationName != null) {
            interactionOrientation = Orientation.valueOf(orientationName);
        }
        interactionIconsLocation = json.readValue(JSON_TAG_INTERACTION_ICONS_LOCATION, Vector2.class, (Vector2) null, jsonData);
        // Defaults to true, which is why write stores this flag only when it is false.
        interactivityEnabled = json.readValue(JSON_TAG_INTERACTIVITY_ENABLED, Boolean.class, true, jsonData);

        // Runs after super.read, so the icon point is computed from whatever location and height
        // the parent loaded. If worldLocation is still null, the icon location stays null.
        if (interactionIconsLocation == null) {
            updateInteractionIconsLocation();
        }
    }

    public void setInteractionIconsLocation(Vector2 interactionIconsLocation) {
        this.interactionIconsLocation = interactionIconsLocation;
    }

    public void setInteractionNode(String interactionNode) {
        this.interactionNode = interactionNode;
    }

    public void setInteractionOrientation(Orientation interactionOrientation) {
        this.interactionOrientation = interactionOrientation;
    }

    /**
     * A null array leaves the matching list unchanged. Non-null arrays are copied into new
     * ArrayLists, so later edits to the lists don't touch the caller's array.
     */
    public void setInteractions(InteractionName[] interactions, InteractionName[] inventoryInteractions) {
        if (interactions != null) {
            this.interactions = new ArrayList<>(Arrays.asList(interactions));
        }
        if (inventoryInteractions != null) {
            this.inventoryInteractions = new ArrayList<>(Arrays.asList(inventoryInteractions));
        }
    }

    public void setInteractivityEnabled(boolean interactivityEnabled) {
        this.interactivityEnabled = interactivityEnabled;
        // Enabling interactivity re-anchors the icons to the current position; disabling it leaves
        // the last location untouched.
        if (interactivityEnabled) {
            updateInteractionIconsLocation();
        }
    }

    /**
     * Puts the icons centred on x, just above the top edge. For example, location (3, 2) with
     * height 1.5 gives (3, 3.55).
     */
    public void updateInteractionIconsLocation() {
        if (worldLocation != null) {
            float x = worldLocation.x;
            float y = worldLocation.y + height + INTERACTION_ICON_VERTICAL_PADDING;
            if (interactionIconsLocation == null) {
                interactionIconsLocation = new Vector2(x, y);
            } else {
                // Updating in place keeps every holder of this vector in step, instead of leaving
                // them with a stale copy.
                interactionIconsLocation.set(x, y);
            }
        }
    }

    @Override
    public void write(Json json) {
        super.write(json);
        if (interactionNode != null) {
            json.writeValue(JSON_TAG_INTERACTION_NODE, interactionNode, String.class);
        }
        if (interactionOrientation != null) {
            json.writeValue(JSON_TAG_INTERACTION_ORIENTATION, interactionOrientation.toString(), String.class);
        }
        // The icon location is not saved for entities in the inventory stage or for the entity
        // named "nika". On the next read, those fall back to the position computed from their
        // world location.
        if (interactionIconsLocation != null
                && !currentStage.equals(StageName.INVENTORY.toString().toLowerCase())
                && !name.equals(CharacterName.NIKA.toString().toLowerCase())) {
            json.writeValue(JSON_TAG_INTERACTION_ICONS_LOCATION, interactionIconsLocation, Vector2.class);
        }
        // Only the non-default false is written; an absent tag reads back as true.
        if (!interactivityEnabled) {
            json.writeValue(JSON_TAG_INTERACTIVITY_ENABLED, interactivityEnabled, Boolean.class);
        }
    }
}
