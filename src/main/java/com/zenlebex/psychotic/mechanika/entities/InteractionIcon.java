/*
 * A square, world-sized icon tied to an interactive entity. It is placed at a given point and
 * drawn from the asset manager's icon texture looked up by name.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

public class InteractionIcon extends BaseEntity {
    private static final float HORIZONTAL_PADDING = 0.02f;
    private static final float VERTICAL_PADDING = 0.02f;

    protected InteractiveEntity associatedEntity;

    public InteractionIcon(String name, Vector2 iconsLocation, InteractiveEntity associatedEntity) {
        super();
        this.name = name;
        this.width = WorldRenderer.INTERACTION_ICON_SIZE_WORLD;
        this.height = WorldRenderer.INTERACTION_ICON_SIZE_WORLD;
        // Keeps the caller's vector itself rather than a copy, so later changes to that vector
        // move the icon.
        this.worldLocation = iconsLocation;
        this.associatedEntity = associatedEntity;
        // Applies the same padding on all four sides of the bounding box.
        updateBoundingBox(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The location is the bottom-centre point: x is shifted left by half the width so the icon
        // is centred on it.
        batch.draw(AssetManager.instance.getInteractionIcon(name),
                worldLocation.x - (width / 2), worldLocation.y, width, height);
    }

    public InteractiveEntity getAssociatedEntity() {
        return associatedEntity;
    }

    public void setAssociatedEntity(InteractiveEntity associatedEntity) {
        this.associatedEntity = associatedEntity;
    }

    @Override
    public void update(float deltaTime) {
    }
}
