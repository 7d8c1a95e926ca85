/*
 * An interactive item that lives either in a stage or in the inventory, marked by a current stage
 * of "inventory". JSON flags for door, to-be-used and can-be-taken choose which interaction lists
 * it offers. setToBeUsed and setCanBeTaken rebuild those lists when the flags change. Drawing uses
 * a fixed-size inventory texture in the inventory and an animated atlas frame in a stage. Writing
 * stores only flags that are true and strings that are set.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.world.StageName;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

public class Item extends InteractiveEntity implements Json.Serializable {
    public static final String DEFAULT_ITEM_STATUS = "default";
    /**
     * Stage value that marks an item as held in the inventory. It is checked by draw and by the
     * parent's compatibility test.
     */
    public static final String ITEM_LOCATION_INVENTORY = "inventory";
    public static final String ITEM_LOCATION_NOT_AVAILABLE = "not_available";
    protected static final String JSON_TAG_BLOCKING_CELL = "blockingCell";
    protected static final String JSON_TAG_BLOCKING_NODE = "blockingNode";
    protected static final String JSON_TAG_CAN_BE_TAKEN = "canBeTaken";
    protected static final String JSON_TAG_IS_DOOR = "isDoor";
    protected static final String JSON_TAG_RECEPTOR = "receptor";
    protected static final String JSON_TAG_STATIC = "static";
    protected static final String JSON_TAG_TO_BE_USED = "toBeUsed";

    protected String blockingCell;
    protected String blockingNode;
    protected boolean canBeTaken;
    protected boolean isDoor;
    protected boolean isStatic;
    protected String receptor;
    /**
     * Not serialized. It only picks the selected variant of the inventory texture.
     */
    protected boolean selected;
    protected boolean toBeUsed;

    /**
     * Priority is to-be-used first, then not-takeable, then takeable. isDoor is not consulted
     * here, so calling either setter on a door replaces its LOOK/OPEN_DOOR list. The inventory
     * list is LOOK and USE in every branch.
     */
    private void updateInteractionIcons() {
        if (toBeUsed) {
            setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.USE},
                    new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
        } else if (!canBeTaken) {
            setInteractions(new InteractionName[]{InteractionName.LOOK},
                    new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
        } else {
            setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.TAKE},
                    new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
        }
    }

    public boolean canBeTaken() {
        return canBeTaken;
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (visible && !embedded) {
            // Inventory items ignore the world width and height and are drawn as a square of the
            // inventory item size, centred on x.
            if (currentStage.equals(ITEM_LOCATION_INVENTORY)) {
                batch.draw(AssetManager.instance.getInventoryTexture(name, status, selected),
                        worldLocation.x - (WorldRenderer.ITEM_SIZE_IN_INVENTORY / 2), worldLocation.y,
                        WorldRenderer.ITEM_SIZE_IN_INVENTORY, WorldRenderer.ITEM_SIZE_IN_INVENTORY);
            } else {
                TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) AssetManager.instance.getStageItemAnimationFrame(currentStage, name, status, animationTime);
                // Atlas frames may be stored trimmed, so the drawn size is scaled by packed over
                // original size. For example, an original width of 200 px packed to 150 px with a
                // width of 2 gives 0.75 × 2 = 1.5.
                float xRatio = (float) frame.packedWidth / frame.originalWidth;
                float yRatio = (float) frame.packedHeight / frame.originalHeight;
                float currentWidth = xRatio * width;
                float currentHeight = yRatio * height;
                // The trimmed offset in pixels is turned into world units using the interior or
                // exterior ratio. The upper-cased stage name must match a StageName constant, or
                // valueOf throws.
                batch.draw(frame,
                        worldLocation.x - width / 2 + frame.offsetX * (StageName.valueOf(currentStage.toUpperCase()).isInterior() ? AssetManager.INTERIOR_TEXTURE_CONVERSION_RATIO : AssetManager.EXTERIOR_TEXTURE_CONVERSION_RATIO),
                        worldLocation.y + frame.offsetY * (StageName.valueOf(currentStage.toUpperCase()).isInterior() ? AssetManager.INTERIOR_TEXTURE_CONVERSION_RATIO : AssetManager.EXTERIOR_TEXTURE_CONVERSION_RATIO),
                        currentWidth, currentHeight);
            }
        }
    }

    public String getBlockingCell() {
        return blockingCell;
    }

    public String getBlockingNode() {
        return blockingNode;
    }

    public String getReceptor() {
        return receptor;
    }

    public boolean isDoor() {
        return isDoor;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public boolean isToBeUsed() {
        return toBeUsed;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        // Items without a status tag get "default".
        status = json.readValue(JSON_TAG_STATUS, String.class, DEFAULT_ITEM_STATUS, jsonData);
        isStatic = json.readValue(JSON_TAG_STATIC, Boolean.class, false, jsonData);
        receptor = json.readValue(JSON_TAG_RECEPTOR, String.class, (String) null, jsonData);
        isDoor = json.readValue(JSON_TAG_IS_DOOR, Boolean.class, false, jsonData);
        toBeUsed = json.readValue(JSON_TAG_TO_BE_USED, Boolean.class, false, jsonData);
        canBeTaken = json.readValue(JSON_TAG_CAN_BE_TAKEN, Boolean.class, false, jsonData);
        // Doors take precedence over the other flags and get no inventory list, so that list is
        // left as it was. Only doors read their blocking node and blocking cell.
        if (isDoor) {
            setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.OPEN_DOOR}, null);
            blockingNode = json.readValue(JSON_TAG_BLOCKING_NODE, String.class, (String) null, jsonData);
            blockingCell = json.readValue(JSON_TAG_BLOCKING_CELL, String.class, (String) null, jsonData);
        } else if (toBeUsed) {
            setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.USE},
                    new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
        } else if (!canBeTaken) {
            setInteractions(new InteractionName[]{InteractionName.LOOK},
                    new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
        } else {
            setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.TAKE},
                    new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
        }
    }

    /**
     * Changing the flag rebuilds both interaction lists straight away.
     */
    public void setCanBeTaken(boolean canBeTaken) {
        this.canBeTaken = canBeTaken;
        updateInteractionIcons();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rebuilds the lists; setting true switches the item to LOOK and USE in both lists.
     */
    public void setToBeUsed(boolean toBeUsed) {
        this.toBeUsed = toBeUsed;
        updateInteractionIcons();
    }

    public void toggleSelected() {
        selected = !selected;
    }

    /**
     * False flags and null strings are skipped because read restores them as its defaults.
     */
    @Override
    public void write(Json json) {
        super.write(json);
        if (isStatic) {
            json.writeValue(JSON_TAG_STATIC, isStatic, Boolean.class);
        }
        if (receptor != null) {
            json.writeValue(JSON_TAG_RECEPTOR, receptor, String.class);
        }
        if (isDoor) {
            json.writeValue(JSON_TAG_IS_DOOR, isDoor, Boolean.class);
        }
        if (toBeUsed) {
            json.writeValue(JSON_TAG_TO_BE_USED, toBeUsed, Boolean.class);
        }
        if (blockingNode != null) {
            json.writeValue(JSON_TAG_BLOCKING_NODE, blockingNode, String.class);
        }
        if (blockingCell != null) {
            json.writeValue(JSON_TAG_BLOCKING_CELL, blockingCell, String.class);
        }
        if (canBeTaken) {
            json.writeValue(JSON_TAG_CAN_BE_TAKEN, canBeTaken, Boolean.class);
        }
    }
}
