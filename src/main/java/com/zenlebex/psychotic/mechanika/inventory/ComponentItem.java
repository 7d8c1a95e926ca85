package com.zenlebex.psychotic.mechanika.inventory;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;

/**
 * One part of the component list in the inventory. The list is stored as a bare JSON array, so
 * each component reads and writes its own name. It always stands in the inventory, where it can be
 * looked at or used with an item. The inventory draws it in its slot, so draw() does nothing.
 */
public class ComponentItem extends InteractiveEntity implements Json.Serializable {

    public ComponentItem() {
        super();
        setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.USE},
                new InteractionName[]{InteractionName.LOOK, InteractionName.USE});
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        name = json.readValue(JSON_TAG_NAME, String.class, (String) null, jsonData);
        status = json.readValue(JSON_TAG_STATUS, String.class, Item.DEFAULT_ITEM_STATUS, jsonData);
        currentStage = Item.ITEM_LOCATION_INVENTORY;
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_NAME, name, String.class);
        super.write(json);
    }
}
