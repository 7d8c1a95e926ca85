/*
 * Models the game's characters: it draws each one's current animation frame and turns player
 * interactions (enter, look, open door, take, talk, use) into an ActionSequence that is returned
 * for later execution rather than applied at once. Most interactions first ask the World for a
 * dialog keyed by interaction name and entity names, falling back to "*" wildcard keys when no
 * specific entry exists. When no scripted dialog applies, the character path-finds on the current
 * stage's navigation mesh. If the path is blocked it queues the generic MOVE dialog; otherwise it
 * queues a move followed by the interaction's effect. The path-following fields are cleared by
 * resetPath. read and write persist mood, orientation, the dialog anchor, the tail rotation and
 * canSpeak, and most of these are written only when they differ from the defaults that read falls
 * back to.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.actions.ActionSequence;
import com.zenlebex.psychotic.mechanika.actions.AddToInventoryAction;
import com.zenlebex.psychotic.mechanika.actions.ChangeCharacterStageAction;
import com.zenlebex.psychotic.mechanika.actions.ChangeEntityStatusAction;
import com.zenlebex.psychotic.mechanika.actions.DelayAction;
import com.zenlebex.psychotic.mechanika.actions.FadeOutScreenAction;
import com.zenlebex.psychotic.mechanika.actions.MoveCharacterAction;
import com.zenlebex.psychotic.mechanika.actions.PlaySoundAction;
import com.zenlebex.psychotic.mechanika.actions.ShowDialogAction;
import com.zenlebex.psychotic.mechanika.actions.StopMusicAction;
import com.zenlebex.psychotic.mechanika.actions.StopSoundAction;
import com.zenlebex.psychotic.mechanika.actions.UpdateVariablesAction;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.navigation.Node;
import com.zenlebex.psychotic.mechanika.navigation.PathFinder;
import com.zenlebex.psychotic.mechanika.world.Stage;
import com.zenlebex.psychotic.mechanika.world.StageName;
import com.zenlebex.psychotic.mechanika.world.World;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

import java.util.List;
import java.util.Map;

/**
 * Character class representing the characters in the game.
 * <p>
 * Characters move around through the different stages of the world, walking or running along a path
 * from their current location to the destination.
 * <p>
 * Their animation depends on their {@link CharacterStatusName}, mood and {@link Orientation}.
 * <p>
 * Their interactions with other entities are expressed as {@link Action}s, mostly showing {@link Dialog}s.
 */
public class Character extends InteractiveEntity implements Json.Serializable, Interactive {
    /**
     * Default speeds that the constructor copies into walkingSpeed and runningSpeed; getSpeed
     * picks between the two copies.
     */
    protected static final float WALKING_SPEED = 1.25f;
    protected static final float RUNNING_SPEED = 4f;
    
    protected static final float DEBUG_WALKING_SPEED = 5f;

    /**
     * JSON keys shared by read and write; renaming one stops previously written data from loading
     * that field.
     */
    protected static final String JSON_TAG_DIALOG_ANCHOR = "dialogAnchor";
    protected static final String JSON_TAG_DIALOG_TAIL_ROTATION = "dialogTailRotation";
    protected static final String JSON_TAG_MOOD = "mood";
    protected static final String JSON_TAG_ORIENTATION = "orientation";
    protected static final String JSON_TAG_CAN_SPEAK = "canSpeak";
    
    /**
     * Path currently being followed, or null after resetPath.
     */
    protected List<Node> path;
    protected boolean followingPath;
    /**
     * Index of the next target node in path. It starts at 1, so the node at index 0 is never
     * targeted; resetPath restores this starting value.
     */
    protected int nextNodeInPathIndex;
    protected float walkingSpeed;
    protected float runningSpeed;
    protected Orientation orientation;
    /**
     * May be null. It is passed to the animation frame lookup as is, and it is written to JSON
     * only when non-null.
     */
    protected String mood;
    /**
     * worldDialogAnchor comes from JSON and may be null; screenDialogAnchor is only ever assigned
     * through its setter.
     */
    protected Vector2 worldDialogAnchor, screenDialogAnchor;
    /**
     * In degrees. read defaults it to 90 when the key is absent; until read runs, it keeps the
     * field default of 0.
     */
    protected float dialogTailRotation;
    /**
     * Set by read; it decides whether TALK is offered alongside LOOK.
     */
    protected boolean canSpeak;
    
    /**
     * Status and mood are not set here; read supplies status (default "idle") and mood.
     */
    public Character() {
        followingPath = false;
        nextNodeInPathIndex = 1;
        walkingSpeed = WALKING_SPEED;
        runningSpeed = RUNNING_SPEED;
        orientation = Orientation.S;
        
        resetAnimationTime();
    }
    
    @Override
    public void draw(SpriteBatch batch) {
        if (visible) {
            // The cast to AtlasRegion exposes packed and original sizes and offsets, which an
            // atlas region carries when whitespace was trimmed from the frame.
            TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) AssetManager.instance.getCharacterAnimationFrame(name, status, mood, orientation.toString(),
                                                                                             animationTime);
            // Scales the entity size by how much of the original frame survived packing. For
            // example, a region packed at 60x90 from an original of 120x180, drawn for an entity 2
            // wide, gives ratioX = 0.5 and scaledWidth = 1.
            float ratioX = ((float) region.packedWidth) / region.originalWidth;
            float ratioY = ((float) region.packedHeight) / region.originalHeight;
            float scaledWidth = ratioX * width;
            float scaledHeight = ratioY * height;
            
            // x centres the frame on worldLocation.x, and y starts at worldLocation.y. The trimmed
            // offsets, scaled by INTERIOR_TEXTURE_CONVERSION_RATIO, shift the drawn region back to
            // where it sat in the untrimmed frame.
            batch.draw(region,
                       worldLocation.x - width / 2 + region.offsetX * AssetManager.INTERIOR_TEXTURE_CONVERSION_RATIO,
                       worldLocation.y + region.offsetY * AssetManager.INTERIOR_TEXTURE_CONVERSION_RATIO,
                       scaledWidth, scaledHeight);
        }
    }
    
    /**
     * Builds the actions for walking through a gate into another stage, unless a scripted ENTER
     * dialog for this gate takes over.
     */
    @Override
    public Action enter(InteractiveEntity gate, String stageName, World world) {
        ActionSequence actionSequence = new ActionSequence();
        
        Dialog dialog = world.getDialog(InteractionName.ENTER.toString(), gate.name, null, world.getVariables());
        // The gate transition runs when no ENTER dialog exists, or when the found dialog has
        // conditions that the current variables fail. Otherwise the dialog is shown instead of
        // moving.
        if (dialog == null ||
            dialog.getConditions() != null && !dialog.matchesConditions(world.getVariables())) {
            // gate must be a Gate; any other entity makes this cast throw ClassCastException.
            Gate targetGate = (Gate) gate;
            Stage currentStage = world.getStages().get(this.currentStage);
            Stage nextStage = world.getStages().get(targetGate.connector.getStageConnection());
            
            // The path runs from the current location to the gate's interaction node on the
            // current stage's mesh.
            Node start = new Node(worldLocation);
            Node goal = currentStage.getNavigationMesh().getNodes().get(targetGate.interactionNode);
            List<Node> path = PathFinder.instance.getPath(start, goal, currentStage.getNavigationMesh());
            // A blocked path yields only the generic MOVE dialog, queued with null variables;
            // nothing else is queued.
            if (PathFinder.instance.isBlocked(path)) {
                dialog = world.getDialog(InteractionName.MOVE.toString(), "*", "*", world.getVariables());
                
                actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, null));
            } else {
                // Queue order matters: walk to the gate, optionally stop music and bike sounds,
                // fade out, wait for the transition delay, switch stage, then optionally restart
                // bike idle. The stage switch happens after the fade so that it is hidden.
                actionSequence.addAction(new MoveCharacterAction(this, path, targetGate.getEnterOrientation()));
                
                if (MechaNika.AUDIO_ENABLED) {
                    // Music is stopped before the fade only when AudioManager reports that the
                    // destination stage needs a change.
                    if (AudioManager.shouldChangeMusic(targetGate.connector.getStageConnection(), world.getVariables())) {
                        actionSequence.addAction(new StopMusicAction(this, -1));
                    }
                }
                
                // When NIKA leaves ALLENS_GARAGE with motorbikeEngineOn set, the stop sound plays
                // and the idle sound is stopped.
                if (name.equals(CharacterName.NIKA.toString().toLowerCase())) {
                    if (currentStage.getName().equals(StageName.ALLENS_GARAGE.toString().toLowerCase())) {
                        boolean motorbikeEngineOn = world.getVariables().get("motorbikeEngineOn");
                        if (motorbikeEngineOn) {
                            actionSequence.addAction(new PlaySoundAction(this, SoundName.CUSTOM_BIKE_STOP, false));
                            actionSequence.addAction(new StopSoundAction(this, SoundName.CUSTOM_BIKE_IDLE));
                        }
                    }
                }
                
                actionSequence.addAction(new FadeOutScreenAction(this, WorldRenderer.WORLD_TO_WORLD_FADE_COLOR, WorldRenderer.SCREEN_FADE_TIME, true));
                actionSequence.addAction(new DelayAction(this, DelayAction.DELAY_TIME_SCREEN_TRANSITION));
                // The character spawns at the location of the connector's spawnNode in the
                // destination stage's mesh, facing the connector's spawnOrientation.
                actionSequence.addAction(new ChangeCharacterStageAction(this, stageName, targetGate.connector.getStageConnection(),
                                                                        nextStage.getNavigationMesh().getNodes().get(targetGate.connector.spawnNode).getLocation(),
                                                                        targetGate.connector.spawnOrientation,
                                                                        null, null, null, null, null, null, null, null, false, null));
                
                // When NIKA arrives in ALLENS_GARAGE with the engine on, the idle sound starts
                // again. Its third argument is true here, whereas the stop sound above used false.
                if (name.equals(CharacterName.NIKA.toString().toLowerCase())) {
                    if (nextStage.getName().equals(StageName.ALLENS_GARAGE.toString().toLowerCase())) {
                        boolean motorbikeEngineOn = world.getVariables().get("motorbikeEngineOn");
                        if (motorbikeEngineOn) {
                            actionSequence.addAction(new PlaySoundAction(this, SoundName.CUSTOM_BIKE_IDLE, true));
                        }
                    }
                }
            }
        } else {
            // Scripted path: the dialog replaces the transition, and its variable sets, if any,
            // are applied after it.
            actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, world.getVariables()));
            
            Map<String, Boolean> sets = dialog.getSets();
            if (sets != null) {
                actionSequence.addAction(new UpdateVariablesAction(this, sets, world));
            }
        }
        
        return actionSequence;
    }
    
    /**
     * Make this character face another {@link BaseEntity} with its worldLocation.
     * This changes its orientation according to the direction of the entity.
     *
     * @param entity the entity to face.
     * @see Orientation
     */
    public void face(BaseEntity entity) {
        // Takes the vector from this character to the entity. Vector2.angle() returns degrees
        // counterclockwise from +x in [0, 360). For example, an entity straight above gives (0,
        // d), which is 90 degrees and maps to N.
        float deltaX = entity.worldLocation.x - worldLocation.x;
        float deltaY = entity.worldLocation.y - worldLocation.y;
        float angle = new Vector2(deltaX, deltaY).angle();
        
        setOrientationFromAngle(angle);
    }
    
    /**
     * Get the tail rotation of this character's {@link Dialog} bubble.
     *
     * @return the angle of rotation of this character's dialog bubble in degrees.
     */
    public float getDialogTailRotation() {
        return dialogTailRotation;
    }
    
    /**
     * Get this character's current mood.
     *
     * @return this character's mood as a string.
     */
    public String getMood() {
        return mood;
    }
    
    /**
     * Get the character's current {@link Orientation}:
     * one of the possible {@link Orientation} directions that define what direction the character is facing.
     *
     * @return a <b>Orientation</b> instance representing the direction this character is facing.
     * @see Orientation
     */
    public Orientation getOrientation() {
        return orientation;
    }
    
    /**
     * Get this character's current dialog anchor in screen pixels: the location by which it talks to other entities,
     * in screen pixels.
     *
     * @return a <b>Vector2</b> representing this character's dialog anchor.
     */
    public Vector2 getScreenDialogAnchor() {
        return screenDialogAnchor;
    }
    
    /**
     * Get the speed this character moves at considering whether it is running or not.
     *
     * @return this character's walking/running speed
     */
    public float getSpeed(boolean running) {
        return running ? runningSpeed : walkingSpeed;
    }
    
    /**
     * Get this character's current dialog anchor in world pixels: the location by which it talks to other entities,
     * in world pixels.
     *
     * @return a <b>Vector2</b> representing this character's dialog anchor.
     */
    public Vector2 getWorldDialogAnchor() {
        return worldDialogAnchor;
    }
    
    @Override
    public Action look(InteractiveEntity entity, World world) {
        ActionSequence actionSequence = new ActionSequence();
        
        // Lookup order: (LOOK, entity, null), then (LOOK, entity, "*"), then the full wildcard.
        // The final dialog is dereferenced below, so the wildcard entry must exist.
        Dialog dialog = world.getDialog(InteractionName.LOOK.toString(), entity.name, null, world.getVariables());
        if (dialog == null) {
            dialog = world.getDialog(InteractionName.LOOK.toString(), entity.name, "*", world.getVariables());
            if (dialog == null) {
                dialog = world.getDialog("*", "*", "*", world.getVariables());
            }
        }
        
        // The dialog is flagged for the inventory when the looked-at entity's stage is the
        // inventory location.
        actionSequence.addAction(new ShowDialogAction(this, null, dialog, entity.getCurrentStage().equals(Item.ITEM_LOCATION_INVENTORY),
                                                      world.getVariables()));
        
        Map<String, Boolean> sets = dialog.getSets();
        if (sets != null) {
            actionSequence.addAction(new UpdateVariablesAction(this, sets, world));
        }
        
        return actionSequence;
    }
    
    @Override
    public Action openDoor(InteractiveEntity door, World world) {
        ActionSequence actionSequence = new ActionSequence();
        // The key uses this character's name first and the door's name second. A found dialog
        // replaces opening altogether, so the door keeps its status.
        Dialog dialog = world.getDialog(InteractionName.OPEN_DOOR.toString(), name, door.name, world.getVariables());
        if (dialog != null) {
            actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, world.getVariables()));
        } else {
            Node start = new Node(worldLocation);
            Node goal = world.getStages().get(door.currentStage).getNavigationMesh().getNodes().get(door.interactionNode);
            List<Node> path = PathFinder.instance.getPath(start, goal, world.getStages().get(door.currentStage).getNavigationMesh());
            // A blocked path shows the generic MOVE dialog instead of opening.
            if (PathFinder.instance.isBlocked(path)) {
                dialog = world.getDialog(InteractionName.MOVE.toString(), "*", "*", world.getVariables());
                
                actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, null));
            } else {
                actionSequence.addAction(new MoveCharacterAction(this, path, door.getInteractionOrientation()));
                // The door's status becomes "open" only after the move is queued. door must be an
                // Item for this cast.
                actionSequence.addAction(new ChangeEntityStatusAction((Item) door, ItemStatusName.OPEN.toString().toLowerCase(), null));
            }
        }
        
        return actionSequence;
    }
    
    @Override
    public void read(Json json, JsonValue jsonData) {
        // super.read runs first. status is then overridden with this class's default of "idle",
        // and name is read at the end of this method.
        super.read(json, jsonData);
        
        status = json.readValue(JSON_TAG_STATUS, String.class, CharacterStatusName.IDLE.toString().toLowerCase(), jsonData);
        mood = json.readValue(JSON_TAG_MOOD, String.class, (String) null, jsonData);
        worldDialogAnchor = json.readValue(JSON_TAG_DIALOG_ANCHOR, Vector2.class, (Vector2) null, jsonData);
        dialogTailRotation = json.readValue(JSON_TAG_DIALOG_TAIL_ROTATION, Float.class, 90f, jsonData);
        // The stored string must exactly match an Orientation constant name; otherwise valueOf
        // throws IllegalArgumentException.
        orientation = Orientation.valueOf(json.readValue(JSON_TAG_ORIENTATION, String.class, Orientation.S.toString(), jsonData));
        canSpeak = json.readValue(JSON_TAG_CAN_SPEAK, Boolean.class, true, jsonData);
        
        // Characters that cannot speak offer only LOOK.
        if (canSpeak) {
            setInteractions(new InteractionName[]{InteractionName.LOOK, InteractionName.TALK}, null);
        } else {
            setInteractions(new InteractionName[]{InteractionName.LOOK}, null);
        }
        
        // Only NIKA refreshes its location base polygon after loading.
        if (name.equals(CharacterName.NIKA.toString().toLowerCase())) {
            updateLocationBasePolygon();
        }
    }
    
    /**
     * Reset the following path state flag and the index of the path node being followed.
     */
    public void resetPath() {
        // Clears only the path-following fields; status is changed separately, for example by
        // stopMoving.
        path = null;
        nextNodeInPathIndex = 1;
        followingPath = false;
    }
    
    /**
     * Set the rotation of this character's dialog bubble tail.
     *
     * @param dialogTailRotation in degrees.
     */
    public void setDialogTailRotation(float dialogTailRotation) {
        this.dialogTailRotation = dialogTailRotation;
    }
    
    /**
     * Set this character's mood to the given value.
     *
     * @param mood the name of the mood.
     */
    public void setMood(String mood) {
        this.mood = mood;
    }
    
    /**
     * Set this character's {@link Orientation} to one of the possible screen {@link Orientation}
     * that are available in the world.
     *
     * @param orientation one of the {@link Orientation} directions.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
    
    /**
     * Reset the orientation of this character to one of the allowed values
     * according to an angle in degrees.
     *
     * @param angle an angle in degrees.
     * @see Orientation
     */
    public void setOrientationFromAngle(float angle) {
        // Maps an angle to six orientations; there is no E or W. SE covers above 292.5 or up to
        // 22.5, so due east (0) and negative angles give SE. SW spans 157.5 to 247.5, so due west
        // (180) and 200 both give SW. A NaN angle fails every test and leaves orientation
        // unchanged.
        if (22.5f < angle && angle <= 67.5f) {
            orientation = Orientation.NE;
        } else if (67.5f < angle && angle <= 112.5f) {
            orientation = Orientation.N;
        } else if (112.5f < angle && angle <= 157.5f) {
            orientation = Orientation.NW;
        } else if (157.5f < angle && angle <= 247.5f) {
            orientation = Orientation.SW;
        } else if (247.5f < angle && angle <= 292.5f) {
            orientation = Orientation.S;
        } else if (292.5f < angle || angle <= 22.5f) {
            orientation = Orientation.SE;
        }
    }
    
    /**
     * Set the dialog anchor of this character: the screen location it will use to establish a communication.
     *
     * @param screenDialogAnchor a <b>Vector2</b> representing the screen location where this character will
     *                           be talking, as a screen location.
     */
    public void setScreenDialogAnchor(Vector2 screenDialogAnchor) {
        this.screenDialogAnchor = screenDialogAnchor;
    }
    
    /**
     * Set this character's dialog anchor: the world location it will use to establish a communication.
     *
     * @param worldDialogAnchor a <b>Vector2</b> representing the world location where this character will
     *                          be talking, as a location in world coordinates.
     */
    public void setWorldDialogAnchor(Vector2 worldDialogAnchor) {
        this.worldDialogAnchor = worldDialogAnchor;
    }
    
    /**
     * Stop this character's movement and set it to idle.
     */
    public void stopMoving() {
        // Changes only the status; path, followingPath and nextNodeInPathIndex are left for
        // resetPath.
        setStatus(CharacterStatusName.IDLE.toString().toLowerCase());
    }
    
    @Override
    public Action take(InteractiveEntity item, World world) {
        ActionSequence actionSequence = new ActionSequence();
        Dialog dialog;
        
        // Non-Items and Items that cannot be taken both get the full-wildcard dialog.
        if (item instanceof Item) {
            if (((Item)item).canBeTaken()) {
                // Keyed (TAKE, item, null). A found dialog replaces taking, so the item stays
                // where it is.
                dialog = world.getDialog(InteractionName.TAKE.toString(), item.name, null, world.getVariables());
                if (dialog != null) {
                    actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, world.getVariables()));
                } else {
                    Node start = new Node(worldLocation);
                    Node goal = world.getStages().get(item.currentStage).getNavigationMesh().getNodes().get(item.interactionNode);
                    List<Node> path = PathFinder.instance.getPath(start, goal, world.getStages().get(item.currentStage).getNavigationMesh());
                    if (PathFinder.instance.isBlocked(path)) {
                        dialog = world.getDialog(InteractionName.MOVE.toString(), "*", "*", world.getVariables());
    
                        actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, null));
                    } else {
                        actionSequence.addAction(new MoveCharacterAction(this, path, item.getInteractionOrientation()));
                        // The item is added only after the walk to its interaction node.
                        actionSequence.addAction(new AddToInventoryAction(this, (Item) item, world));
                    }
                }
            } else {
                dialog = world.getDialog("*", "*", "*", world.getVariables());
                actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, world.getVariables()));
            }
        } else {
            dialog = world.getDialog("*", "*", "*", world.getVariables());
            actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, world.getVariables()));
        }
        
        // The null check covers every branch. Even the blocked-path MOVE dialog has its sets
        // applied.
        if (dialog != null) {
            Map<String, Boolean> sets = dialog.getSets();
            if (sets != null) {
                actionSequence.addAction(new UpdateVariablesAction(this, sets, world));
            }
        }
        
        return actionSequence;
    }
    
    @Override
    public Action talk(InteractiveEntity talker, World world) {
        ActionSequence actionSequence = new ActionSequence();
        // Only an exact (TALK, this name, talker name) match can make the character walk over. The
        // (TALK, talker, "*") and wildcard fallbacks are shown where the character stands.
        Dialog dialog = world.getDialog(InteractionName.TALK.toString(), name, talker.name, world.getVariables());
        if (dialog == null) {
            dialog = world.getDialog(InteractionName.TALK.toString(), talker.name, "*", world.getVariables());
            if (dialog == null) {
                dialog = world.getDialog("*", "*", "*", world.getVariables());
            }
        } else {
            // A dialog marked end of thread is shown without moving to the talker.
            if (!dialog.isEndOfThread()) {
                Node start = new Node(worldLocation);
                Node goal = world.getStages().get(talker.currentStage).getNavigationMesh().getNodes().get(talker.interactionNode);
                List<Node> path = PathFinder.instance.getPath(start, goal, world.getStages().get(talker.currentStage).getNavigationMesh());
                if (PathFinder.instance.isBlocked(path)) {
                    dialog = world.getDialog(InteractionName.MOVE.toString(), "*", "*", world.getVariables());
    
                    actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, null));
                    // Returns early, so the MOVE dialog's sets are not applied here.
                    return actionSequence;
                } else {
                    actionSequence.addAction(new MoveCharacterAction(this, path, talker.getInteractionOrientation()));
                }
            }
        }
        
        // talker must be a Character for this cast; it becomes the second party of the dialog.
        actionSequence.addAction(new ShowDialogAction(this, (Character) talker, dialog, false, world.getVariables()));
        
        Map<String, Boolean> sets = dialog.getSets();
        if (sets != null) {
            actionSequence.addAction(new UpdateVariablesAction(this, sets, world));
        }
        
        return actionSequence;
    }
    
    @Override
    public Action use(InteractiveEntity subject, InteractiveEntity object, World world) {
        ActionSequence actionSequence = new ActionSequence();
        Dialog dialog;
        Character speaker = null;
        // Only dialogs about items can be shown in the inventory
        boolean inInventory = false;
        if ((subject instanceof Character) || (object instanceof Character)) {
            // Lookup order: exact pair, then subject with any object, then any subject with this
            // object, then the full wildcard.
            dialog = world.getDialog(InteractionName.USE.toString(), subject.name, object.name, world.getVariables());
            if (dialog == null) {
                dialog = world.getDialog(InteractionName.USE.toString(), subject.name, "*", world.getVariables());
                if (dialog == null) {
                    dialog = world.getDialog(InteractionName.USE.toString(), "*", object.name, world.getVariables());
                    if (dialog == null) {
                        dialog = world.getDialog("*", "*", "*", world.getVariables());
                    }
                }
            } else {
                // Only an exact match whose dialog has responses makes the character walk to
                // object's interaction node.
                if (dialog.hasAnyResponse()) {
                    Node start = new Node(worldLocation);
                    Node goal = world.getStages().get(object.currentStage).getNavigationMesh().getNodes().get(object.interactionNode);
                    List<Node> path = PathFinder.instance.getPath(start, goal, world.getStages().get(object.currentStage).getNavigationMesh());
                    if (PathFinder.instance.isBlocked(path)) {
                        dialog = world.getDialog(InteractionName.MOVE.toString(), "*", "*", world.getVariables());
    
                        actionSequence.addAction(new ShowDialogAction(this, null, dialog, false, null));
                        return actionSequence;
                    } else {
                        actionSequence.addAction(new MoveCharacterAction(this, path, object.getInteractionOrientation()));
                    }
                }
            }

            // When the dialog has responses, object is cast to Character and becomes the speaker;
            // otherwise the speaker stays null.
            speaker = (dialog.hasAnyResponse()) ? (Character) object : speaker;
        } else {
            if (object != null) {
                // Both orderings are tried, so a dialog for an item pair is found whichever item
                // was picked first.
                dialog = world.getDialog(InteractionName.USE.toString(), subject.name, object.name, world.getVariables());
                
                if (dialog == null) {
                    dialog = world.getDialog(InteractionName.USE.toString(), object.name, subject.name, world.getVariables());
                }
            } else {
                // With no object, the key is (USE, subject, null).
                dialog = world.getDialog(InteractionName.USE.toString(), subject.name, null, world.getVariables());
            }
            
            if (dialog == null) {
                dialog = world.getDialog(InteractionName.USE.toString(), subject.name, "*", world.getVariables());
                if (dialog == null) {
                    dialog = world.getDialog("*", "*", "*", world.getVariables());
                }
            }

            // Only this branch reads the inventory flag from the dialog; the character branch
            // keeps it false.
            inInventory = dialog.isInInventory();
        }

        actionSequence.addAction(new ShowDialogAction(this, speaker, dialog, inInventory, world.getVariables()));
    
        Map<String, Boolean> sets = dialog.getSets();
    
        if (sets != null) {
            actionSequence.addAction(new UpdateVariablesAction(this, sets, world));
        }
        
        return actionSequence;
    }
    
    @Override
    public void write(Json json) {
        // super.write runs first, and the keys below are added to the same object.
        super.write(json);
    
        if (worldDialogAnchor != null) {
            json.writeValue(JSON_TAG_DIALOG_ANCHOR, worldDialogAnchor, Vector2.class);
        }
        // NIKA's tail rotation is never written, so on reload it falls back to read's default of
        // 90.
        if (!name.equals(CharacterName.NIKA.toString().toLowerCase())) {
            json.writeValue(JSON_TAG_DIALOG_TAIL_ROTATION, dialogTailRotation, Float.class);
        }
        // S is omitted because read defaults to S.
        if (!orientation.equals(Orientation.S)) {
            json.writeValue(JSON_TAG_ORIENTATION, orientation.toString(), String.class);
        }
        if (mood != null) {
            json.writeValue(JSON_TAG_MOOD, mood, String.class);
        }
        // canSpeak is written only when false, matching read's default of true.
        if (!canSpeak) {
            json.writeValue(JSON_TAG_CAN_SPEAK, canSpeak, Boolean.class);
        }
    }
}
