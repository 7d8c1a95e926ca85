/*
 * Moves a character into another stage in one step. The first update while running applies a new
 * location, orientation and stage name, plus whichever optional shape, interaction, status and
 * mood values were given. It then tells stage listeners and finishes. Listeners are registered
 * with addStageChangeEventListener before the action runs, and each gets an event carrying the
 * from and to stage names passed to the constructor.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.actions.events.StageChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.StageChangeEventListener;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Orientation;

import java.util.ArrayList;
import java.util.List;

public class ChangeCharacterStageAction extends Action {

    private String oldStageName;
    private String newStageName;
    private Vector2 spawnLocation;
    private Orientation spawnOrientation;
    private Vector2 dialogAnchorLocation;
    private Vector2 interactionIconsLocation;
    private Polygon locationBasePolygon;
    private Polygon relativeBoundingBox;
    private String interactionNode;
    private String newStatus;
    private String newMood;
    private Orientation interactionOrientation;
    private boolean decal;
    private String over;
    /**
     * Filled by addStageChangeEventListener and notified in registration order once per
     * performChange.
     */
    protected List<StageChangeEventListener> stageChangeListeners;

    public ChangeCharacterStageAction(Character entity, String fromStage, String toStage, Vector2 spawnLocation, Orientation spawnOrientation,
                                      Vector2 dialogAnchorLocation, Vector2 interactionIconsLocation, Polygon basePolygon, Polygon boundingBox,
                                      String interNode, String newStatus, String newMood, Orientation interOrientation, boolean decal, String over) {

        super(ActionType.CHANGE_CHARACTER_STAGE);
        this.entity = entity;
        this.oldStageName = fromStage;
        this.newStageName = toStage;
        this.spawnLocation = spawnLocation;
        this.spawnOrientation = spawnOrientation;
        this.dialogAnchorLocation = dialogAnchorLocation;
        this.interactionIconsLocation = interactionIconsLocation;
        this.locationBasePolygon = basePolygon;
        this.relativeBoundingBox = boundingBox;
        this.interactionNode = interNode;
        this.newStatus = newStatus;
        this.newMood = newMood;
        this.interactionOrientation = interOrientation;
        this.decal = decal;
        this.over = over;
        stageChangeListeners = new ArrayList<>();
    }

    /**
     * Null optional fields leave the character's current value in place. Location, orientation,
     * stage name, decal and over are always written, even when null.
     */
    private void performChange(Character character) {
        character.setWorldLocation(spawnLocation);
        character.setOrientation(spawnOrientation);
        character.setCurrentStage(newStageName);
        if (interactionIconsLocation != null) {
            character.setInteractionIconsLocation(interactionIconsLocation);
        }
        if (locationBasePolygon != null) {
            character.setLocationBasePolygon(locationBasePolygon);
            character.setDecal(false);
        }
        if (relativeBoundingBox != null) {
            character.setRelativeBoundingBox(relativeBoundingBox);
        }
        if (interactionNode != null) {
            character.setInteractionNode(interactionNode);
        }
        if (newStatus != null) {
            character.setStatus(newStatus);
        }
        if (newMood != null) {
            // Read before setMood so a switch out of the granny mood can be detected. For example,
            // granny to calm loads textures with false, granny to granny loads with true again,
            // and calm to calm loads nothing.
            String oldMood = character.getMood();
            character.setMood(newMood);
            if (character.getName().equals("nika")) {
                if (newMood.equals("granny")) {
                    AssetManager.instance.loadNikaTextures(true);
                } else if (oldMood != null && oldMood.equals("granny")) {
                    AssetManager.instance.loadNikaTextures(false);
                }
            }
        }
        if (interactionOrientation != null) {
            character.setInteractionOrientation(interactionOrientation);
        }
        character.setDecal(decal);
        character.setOver(over);
        // The path is cleared and the bounding box and base polygon are recomputed only after
        // location and polygons are set, so they match the new stage. The dialog anchor is applied
        // after that.
        character.resetPath();
        character.updateBoundingBox();
        character.updateLocationBasePolygon();
        if (dialogAnchorLocation != null) {
            character.setWorldDialogAnchor(dialogAnchorLocation);
        }
        // Listeners hear about the change before finished() is called.
        notifyListenersStageChanged();
        finished();
    }

    public void addStageChangeEventListener(StageChangeEventListener listener) {
        stageChangeListeners.add(listener);
    }

    protected void notifyListenersStageChanged() {
        for (StageChangeEventListener listener : stageChangeListeners) {
            // A fresh event is built for each listener, using the constructor's stage names rather
            // than the character's actual previous stage.
            listener.stageChanged(new StageChangeEvent(this, oldStageName, newStageName));
        }
    }

    @Override
    public void update(float deltaTime) {
        if (running) {
            performChange((Character) entity);
            // Clearing running makes the change apply only once, even if update keeps being
            // called.
            running = false;
        }
    }
}
