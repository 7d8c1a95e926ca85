/*
 * Holds one scripted step of a sequence as plain data and turns it into a runnable Action on
 * demand. The data is the name of the entity that performs the step, an ActionType and a map of
 * parameters. It arrives through read(), which libGDX's Json calls with the parsed object, and
 * leaves through write(). Both methods switch on the action type to fix the single element type
 * the parameter map holds, so the two switches must stay in step. getAction() is called later with
 * the live World: it resolves names against that world, parses coordinate, polygon and number
 * strings, builds the matching Action and stamps sequence settings on it. read() is what fills the
 * three fields, so an instance must be read before getAction() or write() use it.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.achievements.Achievement;
import com.zenlebex.psychotic.mechanika.audio.MusicName;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.dialogs.DialogList;
import com.zenlebex.psychotic.mechanika.dialogs.SequenceTriggerWhen;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.entities.Orientation;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import com.zenlebex.psychotic.mechanika.navigation.Node;
import com.zenlebex.psychotic.mechanika.navigation.PathFinder;
import com.zenlebex.psychotic.mechanika.world.Stage;
import com.zenlebex.psychotic.mechanika.world.World;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Json.Serializable so that libGDX's Json calls write() and read() for this type
 * instead of reflecting over its fields; the object's keys come from the tag constants below.
 */
public class SequenceAction implements Json.Serializable{


    /**
     * Top-level keys of the serialized object; every JSON_TAG_ATTRIBUTE_MAP_* constant is instead
     * a key inside the nested attribute map.
     */
    protected static final String JSON_TAG_ENTITY = "entity";
    protected static final String JSON_TAG_ACTION_TYPE = "actionType";
    protected static final String JSON_TAG_ATTRIBUTE_MAP = "attributeMap";

    /**
     * Coordinate pairs are stored as one "x,y" string and split here, so "120.5,340" becomes
     * Vector2(120.5, 340). Parts after the second are ignored, fewer than two parts throws
     * ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
     */
    protected static final String LOCATION_COORDINATES_SEPARATOR = ",";
    /**
     * Separates the vertices of a polygon string, each vertex itself an "x,y" pair, e.g.
     * "0,0;40,0;40,20;0,20".
     */
    protected static final String VERTICES_SEPARATOR = ";";
    /**
     * Separates the numbers of a vibration pattern string, which getAction turns into a long[] in
     * the same order.
     */
    protected static final String VIBRATION_TIME_SEPARATOR = ",";

    // Name of the entity that should perform the action
    protected String entityName;

    /**
     * Chooses both the Action subclass that getAction builds and, in write() and read(), the
     * element type that every value of attributeMap is serialized as.
     */
    protected ActionType actionType;
    /**
     * Values are Strings for most types, Booleans for UPDATE_VARIABLES and for the TOGGLE_ types
     * other than TOGGLE_BLOCKED_NODE, a DialogList for SHOW_DIALOG and an Achievement for
     * UNLOCK_ACHIEVEMENT. This matches the element type read() passes, and getAction casts each
     * value to that type.
     */
    protected Map<String, Object> attributeMap; // stores the parameters for that particular action


    // Attribute map JSON tags
    protected static final String JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME = "itemName";
    /**
     * Shared by three cases: ADD_TO_INVENTORY sets it on the item while the action is built,
     * SPAWN_ENTITY passes it as the spawned entity's status, and CHANGE_ENTITY_STATUS passes it as
     * the new status.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_STATUS = "status";

    /**
     * Read only when CHANGE_CHARACTER_STAGE has no location string; it then names a node of the
     * new stage's navigation mesh whose location becomes the arrival point.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_SPAWN_NODE = "spawnNode";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NEW_MOOD = "newMood";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NEW_STATUS = "newStatus";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_INTERACTION_NODE = "interactionNode";

    /**
     * Single stage name used by SPAWN_ENTITY and TOGGLE_BLOCKED_NODE. CHANGE_CHARACTER_STAGE uses
     * the oldStage/newStage pair instead, and REMOVE_FROM_INVENTORY also passes newStage along.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_STAGE = "stage";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_OLD_STAGE = "oldStage";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NEW_STAGE = "newStage";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_LOCATION = "location";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_LOCATION_BASE_POLYGON = "locationBasePolygon";
    /**
     * Optional "x,y" pair for CHANGE_CHARACTER_STAGE; when absent, null is passed to the action.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_DIALOG_ANCHOR = "dialogAnchor";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_SPAWN_ORIENTATION = "spawnOrientation";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_INTERACTION_ORIENTATION = "interactionOrientation";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_INTERACTION_ICONS_LOCATION = "interactionIconsLocation";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_RELATIVE_BOUNDING_BOX = "relativeBoundingBox";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_DECAL = "decal";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_WIDTH = "width";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_HEIGHT = "height";
    /**
     * In SPAWN_ENTITY, interactivityEnabled, toBeUsed and canBeTaken are strings parsed with
     * Boolean.valueOf, while over is passed on as a raw string. TOGGLE_ENTITY_TO_BE_USED reads
     * toBeUsed as an already typed Boolean.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_INTERACTIVITY_ENABLED = "interactivityEnabled";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_OVER = "over";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_TO_BE_USED = "toBeUsed";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_CAN_BE_TAKEN = "canBeTaken";


    /**
     * Keys of the Boolean-valued maps used by the interactivity, visibility and selection toggles;
     * each value is cast straight to Boolean rather than parsed from text.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_ENABLED = "enabled";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_VISIBLE = "visible";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_SELECTED = "selected";

    /**
     * Must name an Orientation constant exactly, since Orientation.valueOf is case-sensitive. It
     * is optional for CHANGE_ENTITY_STATUS but required by CHANGE_CHARACTER_ORIENTATION and by
     * PLAY_ENTITY_ANIMATION on entities that are not Items.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_ORIENTATION = "orientation";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NEXT_ORIENTATION = "nextOrientation";

    /**
     * Hex colour string for the screen fades, parsed by libGDX Color.valueOf: six digits such as
     * "000000" give opaque black, and eight digits add an alpha byte.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_FADE_COLOR = "fadeColor";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_FADE_DURATION = "fadeDuration";
    /**
     * Delay length as a decimal string, e.g. "1.5" becomes 1.5f for DelayAction.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_TIME = "time";
    /**
     * Target node name in MOVE_CHARACTER and the node to toggle in TOGGLE_BLOCKED_NODE; startNode
     * below is the optional starting node for MOVE_CHARACTER.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NODE = "node";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_START_NODE = "startNode";
    /**
     * Under this key the SHOW_DIALOG map holds a whole deserialized DialogList, not a name.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_DIALOG = "dialog";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_ANIMATION = "animation";
    /**
     * Animation duration as a decimal string; when it is absent, getAction passes -1 to
     * PlayEntityAnimationAction.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_DURATION = "duration";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_LOOP = "loop";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NEXT_STATUS = "nextStatus";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NEXT_MOOD = "nextMood";
    /**
     * Holds the VIBRATE pattern as comma-separated whole numbers, e.g. "0,200,100,400".
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_VIBRATE_PATTERN = "pattern";

    /**
     * START_MUSIC passes fadeOutTime before fadeInTime to StartMusicAction, while STOP_MUSIC uses
     * only fadeOutTime. Each is parsed with Float.valueOf, so the key must be present.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_FADE_IN_TIME = "fadeInTime";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_FADE_OUT_TIME = "fadeOutTime";
    /**
     * Optional FADE_OUT_SCREEN flag; Boolean.valueOf turns a missing key into false.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_FADE_TRANSITION = "fadeTransition";

    /**
     * TOGGLE_BLOCKED_NODE looks up this cell and the node under "node" in the same stage's
     * navigation mesh and passes both to the action.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_CELL = "cell";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_BLOCKED = "blocked";

    /**
     * Under this key the UNLOCK_ACHIEVEMENT map holds a deserialized Achievement, whose conditions
     * are checked against the world when the action is built.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_ACHIEVEMENT = "achievement";

    /**
     * Shared key: the sound name for PLAY_SOUND and STOP_SOUND, upper-cased before
     * SoundName.valueOf so lower-case names in the data still match, and the cutscene name for
     * PLAY_CUTSCENE.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_NAME = "name";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_MUSIC_NAME = "musicName";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_MOOD = "mood";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_MUST_NOT_CHANGE = "mustNotChange";

    /**
     * These three keys may appear in any action's map and are read after the switch, once the
     * action exists.
     */
    protected static final String JSON_TAG_ATTRIBUTE_MAP_SEQUENCE_TO_TRIGGER_NAME = "sequenceToTriggerName";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_SEQUENCE_TO_TRIGGER_WHEN = "sequenceToTriggerWhen";
    protected static final String JSON_TAG_ATTRIBUTE_MAP_SEQUENCE_TO_TRIGGER_SKIP_DIALOG_OPTION_SELECTION = "sequenceToTriggerSkipDialogOptionSelection";


    /**
     * Builds a new Action from the stored data on each call, resolving entityName and every
     * referenced stage, node, item, dialog or cutscene against the given world at that moment.
     * Returns null for an action type without a case, and for UNLOCK_ACHIEVEMENT when the
     * achievement's conditions do not hold.
     */
    public Action getAction(World world, boolean mustTriggerSignal){
        Action action = null;
        Item item;

        // Each case reads only its own keys. A required key that is missing surfaces as an
        // exception from split, parseFloat or valueOf, while a failed item lookup is only reported
        // through Gdx.app.debug.
        switch (actionType){

            case ADD_TO_INVENTORY:
                // The map lookup takes an Object key, so the raw attribute value serves as the
                // name. A missing item is only logged at debug level, and null continues into the
                // action.
                item = world.getItems().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME));
                if(item == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Item with name " + attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME) + " does not exist.");

                // The status is applied to the item now, as the action is being built; with a null
                // item or no status key this step is skipped.
                Object newStatus = attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_STATUS);
                if((item != null) && (newStatus != null)) item.setStatus((String)newStatus);

                // The performer is looked up among characters by entityName, while the item comes
                // from itemName.
                action = new AddToInventoryAction(world.getCharacters().get(entityName), item, world);
                break;

            case REMOVE_FROM_WORLD:
                item = null;
                // itemName is optional here: without it item stays null and RemoveFromWorldAction
                // receives null, and with it a failed lookup is logged as in the inventory cases.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME) != null){
                    item = world.getItems().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME));
                    if(item == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Item with name " + attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME) + " does not exist.");
                }
                action = new RemoveFromWorldAction(world.getCharacters().get(entityName), item, world);
                break;

            case REMOVE_FROM_INVENTORY:
                item = world.getItems().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME));
                if(item == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Item with name " + attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ITEM_NAME) + " does not exist.");
                // newStage is passed through as a raw string and is null when the map has no such
                // key.
                action = new RemoveFromInventoryAction(world.getCharacters().get(entityName), item, world.getInventory(), (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEW_STAGE));
                break;

            // Builds the arrival data for a character moving between stages; each optional field
            // becomes null when its key is missing, except decal, which becomes false.
            case CHANGE_CHARACTER_STAGE:
                // Gets action parameters
                Vector2 location;
                // An explicit "x,y" location takes precedence over the spawn node.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION) != null) {
                    String[] splitLocation = ((String) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION)).split(LOCATION_COORDINATES_SEPARATOR);
                    location = new Vector2(Float.parseFloat(splitLocation[0]), Float.parseFloat(splitLocation[1]));
                }
                else{
                    // Fallback chain: the stage named by newStage, then its navigation mesh, then
                    // the node named by spawnNode. Both keys must exist when no location is given.
                    location = world.getStages().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEW_STAGE)).getNavigationMesh().getNodes().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SPAWN_NODE)).getLocation();
                }
                Vector2 anchor;
                // The dialog anchor and the interaction-icons location below are optional "x,y"
                // pairs parsed the same way as the location.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_DIALOG_ANCHOR) != null) {
                    String[] splitAnchor = ((String) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_DIALOG_ANCHOR)).split(LOCATION_COORDINATES_SEPARATOR);
                    anchor = new Vector2(Float.parseFloat(splitAnchor[0]), Float.parseFloat(splitAnchor[1]));
                }
                else anchor = null;

                Vector2 interactionIconsLocation;
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_INTERACTION_ICONS_LOCATION) != null) {
                    String[] splitInteractionIconsLocation = ((String) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_INTERACTION_ICONS_LOCATION)).split(LOCATION_COORDINATES_SEPARATOR);
                    interactionIconsLocation = new Vector2(Float.parseFloat(splitInteractionIconsLocation[0]), Float.parseFloat(splitInteractionIconsLocation[1]));
                }
                else interactionIconsLocation = null;

                Polygon locationBasePolygon;
                // A base polygon string must hold at least four ";"-separated "x,y" vertices and
                // only the first four are used, e.g. "0,0;40,0;40,20;0,20" yields those four
                // points in that order.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION_BASE_POLYGON) != null){
                    String[] splitVertices = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION_BASE_POLYGON)).split(VERTICES_SEPARATOR);
                    Vector2 vertex1, vertex2, vertex3, vertex4;

                    // Gets vertex1 coords
                    String[] splitVertex1Coords = splitVertices[0].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex1 = new Vector2(Float.parseFloat(splitVertex1Coords[0]), Float.parseFloat(splitVertex1Coords[1]));

                    // Gets vertex2 coords
                    String[] splitVertex2Coords = splitVertices[1].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex2 = new Vector2(Float.parseFloat(splitVertex2Coords[0]), Float.parseFloat(splitVertex2Coords[1]));

                    // Gets vertex3 coords
                    String[] splitVertex3Coords = splitVertices[2].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex3 = new Vector2(Float.parseFloat(splitVertex3Coords[0]), Float.parseFloat(splitVertex3Coords[1]));

                    // Gets vertex4 coords
                    String[] splitVertex4Coords = splitVertices[3].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex4 = new Vector2(Float.parseFloat(splitVertex4Coords[0]), Float.parseFloat(splitVertex4Coords[1]));

                    // Vertices go into the Array in the order they were written, which is the
                    // order the Polygon receives them.
                    Array<Vector2> vertices = new Array<>(new Vector2[]{vertex1, vertex2, vertex3, vertex4});
                    locationBasePolygon = new Polygon(vertices);
                }
                else locationBasePolygon = null;

                Polygon relativeBoundingBox;
                // The relative bounding box uses the same four-vertex format as the base polygon.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_RELATIVE_BOUNDING_BOX) != null){
                    String[] splitVertices = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_RELATIVE_BOUNDING_BOX)).split(VERTICES_SEPARATOR);
                    Vector2 vertex1, vertex2, vertex3, vertex4;

                    // Gets vertex1 coords
                    String[] splitVertex1Coords = splitVertices[0].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex1 = new Vector2(Float.parseFloat(splitVertex1Coords[0]), Float.parseFloat(splitVertex1Coords[1]));

                    // Gets vertex2 coords
                    String[] splitVertex2Coords = splitVertices[1].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex2 = new Vector2(Float.parseFloat(splitVertex2Coords[0]), Float.parseFloat(splitVertex2Coords[1]));

                    // Gets vertex3 coords
                    String[] splitVertex3Coords = splitVertices[2].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex3 = new Vector2(Float.parseFloat(splitVertex3Coords[0]), Float.parseFloat(splitVertex3Coords[1]));

                    // Gets vertex4 coords
                    String[] splitVertex4Coords = splitVertices[3].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex4 = new Vector2(Float.parseFloat(splitVertex4Coords[0]), Float.parseFloat(splitVertex4Coords[1]));

                    Array<Vector2> vertices = new Array<>(new Vector2[]{vertex1, vertex2, vertex3, vertex4});
                    relativeBoundingBox = new Polygon(vertices);
                }
                else relativeBoundingBox = null;

                // interactionOrientation is optional, but the spawn orientation is passed through
                // Orientation.valueOf without a null check, so that key is required.
                String interactionOrientationString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_INTERACTION_ORIENTATION);
                Orientation interactionOrientation = (interactionOrientationString != null) ? Orientation.valueOf(interactionOrientationString) : null;

                // Boolean.valueOf is case-insensitive, so "TRUE" and "true" both set decal, and a
                // missing key gives false.
                String decalString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_DECAL);
                boolean decal = (decalString != null) ?Boolean.valueOf(decalString) : false;

                // Builds the action using the parameters
                action = new ChangeCharacterStageAction(
                        world.getCharacters().get(entityName),
                        (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_OLD_STAGE),
                        (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEW_STAGE),
                        location,
                        Orientation.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SPAWN_ORIENTATION)),
                        anchor,
                        interactionIconsLocation,
                        locationBasePolygon,
                        relativeBoundingBox,
                        (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_INTERACTION_NODE),
                        (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEW_STATUS),
                        (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEW_MOOD),
                        interactionOrientation,
                        decal,
                        (String) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_OVER));

                break;

            // Places an item or character in a stage; unlike the stage change, location is
            // required here and there is no spawn-node fallback.
            case SPAWN_ENTITY:
                // gets the 'worldEntity' parameter
                WorldEntity worldEntity;
                // Items are searched before characters, so when an item and a character share a
                // name, the item is the one spawned.
                worldEntity = world.getItems().get(entityName);
                if(worldEntity == null) worldEntity = world.getCharacters().get(entityName);

                // Gets location coords
                String[] splitLocation = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION)).split(LOCATION_COORDINATES_SEPARATOR);
                // E.g. "300,150" spawns the entity at (300, 150).
                Vector2 spawnLocation = new Vector2(Float.parseFloat(splitLocation[0]), Float.parseFloat(splitLocation[1]));

                Polygon spawnBasePolygon;
                // The base polygon and bounding box are optional and use the same four-vertex
                // "x,y;x,y;x,y;x,y" format as in CHANGE_CHARACTER_STAGE.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION_BASE_POLYGON) != null){
                    String[] splitVertices = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION_BASE_POLYGON)).split(VERTICES_SEPARATOR);
                    Vector2 vertex1, vertex2, vertex3, vertex4;

                    // Gets vertex1 coords
                    String[] splitVertex1Coords = splitVertices[0].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex1 = new Vector2(Float.parseFloat(splitVertex1Coords[0]), Float.parseFloat(splitVertex1Coords[1]));

                    // Gets vertex2 coords
                    String[] splitVertex2Coords = splitVertices[1].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex2 = new Vector2(Float.parseFloat(splitVertex2Coords[0]), Float.parseFloat(splitVertex2Coords[1]));

                    // Gets vertex3 coords
                    String[] splitVertex3Coords = splitVertices[2].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex3 = new Vector2(Float.parseFloat(splitVertex3Coords[0]), Float.parseFloat(splitVertex3Coords[1]));

                    // Gets vertex4 coords
                    String[] splitVertex4Coords = splitVertices[3].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex4 = new Vector2(Float.parseFloat(splitVertex4Coords[0]), Float.parseFloat(splitVertex4Coords[1]));

                    Array<Vector2> vertices = new Array<>(new Vector2[]{vertex1, vertex2, vertex3, vertex4});
                    spawnBasePolygon = new Polygon(vertices);
                }
                else spawnBasePolygon = null;

                Polygon spawnRelativeBoundingBox;
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_RELATIVE_BOUNDING_BOX) != null){
                    String[] splitVertices = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_RELATIVE_BOUNDING_BOX)).split(VERTICES_SEPARATOR);
                    Vector2 vertex1, vertex2, vertex3, vertex4;

                    // Gets vertex1 coords
                    String[] splitVertex1Coords = splitVertices[0].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex1 = new Vector2(Float.parseFloat(splitVertex1Coords[0]), Float.parseFloat(splitVertex1Coords[1]));

                    // Gets vertex2 coords
                    String[] splitVertex2Coords = splitVertices[1].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex2 = new Vector2(Float.parseFloat(splitVertex2Coords[0]), Float.parseFloat(splitVertex2Coords[1]));

                    // Gets vertex3 coords
                    String[] splitVertex3Coords = splitVertices[2].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex3 = new Vector2(Float.parseFloat(splitVertex3Coords[0]), Float.parseFloat(splitVertex3Coords[1]));

                    // Gets vertex4 coords
                    String[] splitVertex4Coords = splitVertices[3].split(LOCATION_COORDINATES_SEPARATOR);
                    vertex4 = new Vector2(Float.parseFloat(splitVertex4Coords[0]), Float.parseFloat(splitVertex4Coords[1]));

                    Array<Vector2> vertices = new Array<>(new Vector2[]{vertex1, vertex2, vertex3, vertex4});
                    spawnRelativeBoundingBox = new Polygon(vertices);
                }
                else spawnRelativeBoundingBox = null;

                // Optional "x,y" pair; it stays null when the key is absent.
                String iconsLocation = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_INTERACTION_ICONS_LOCATION);
                Vector2 spawnInteractionIconsLocation = null;
                if(iconsLocation != null){
                    String[] interactionIconsLocationSplitCoords = iconsLocation.split(LOCATION_COORDINATES_SEPARATOR);
                    spawnInteractionIconsLocation = new Vector2(Float.parseFloat(interactionIconsLocationSplitCoords[0]), Float.parseFloat(interactionIconsLocationSplitCoords[1]));
                }

                // Unlike CHANGE_CHARACTER_STAGE, spawnOrientation is optional here and becomes
                // null when it is missing.
                String spawnOrientationString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SPAWN_ORIENTATION);
                Orientation spawnOrientation = (spawnOrientationString != null) ? Orientation.valueOf(spawnOrientationString) : null;

                String entityWidthString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_WIDTH);
                String entityHeightString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_HEIGHT);
                // Width and height are parsed only when both are present. If either is missing,
                // both stay at -1, so a width of "64" alone still gives -1 by -1.
                float entityWidth = -1f; // -1 when no width and height are given
                float entityHeight = -1f;
                if((entityWidthString != null) && (entityHeightString != null)){
                    entityWidth = Float.parseFloat(entityWidthString);
                    entityHeight = Float.parseFloat(entityHeightString);
                }

                // The three flags go through Boolean.valueOf, so each is false unless its string
                // reads "true" in any letter case. Stage, status and over are passed as raw
                // strings that are null when absent.
                action = new SpawnEntityAction(worldEntity, (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_STAGE), (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_STATUS), entityWidth, entityHeight, spawnLocation, spawnOrientation, spawnBasePolygon, spawnRelativeBoundingBox, (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_OVER), Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_INTERACTIVITY_ENABLED)), spawnInteractionIconsLocation, Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_TO_BE_USED)), Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_CAN_BE_TAKEN)), world);

                break;

            case CHANGE_ENTITY_LOCATION:
                // gets the 'worldEntity' parameter
                worldEntity = world.getItems().get(entityName);
                if(worldEntity == null) worldEntity = world.getCharacters().get(entityName);

                // Gets location coords
                String[] splitLoc = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOCATION)).split(LOCATION_COORDINATES_SEPARATOR);
                Vector2 newLocation = new Vector2(Float.parseFloat(splitLoc[0]), Float.parseFloat(splitLoc[1]));

                action = new ChangeEntityLocation(worldEntity, newLocation);

                break;

            case CHANGE_ENTITY_STATUS:
                // Status changes search items, then inventory components, then characters, and
                // take the first match.
                worldEntity = world.getItems().get(entityName);
                if(worldEntity == null){
                    worldEntity = world.getComponent(entityName);
                    if(worldEntity == null) worldEntity = world.getCharacters().get(entityName);
                }

                // Orientation is optional here; null is passed when the key is absent.
                String orientationString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ORIENTATION);
                Orientation orientation = (orientationString != null) ? Orientation.valueOf(orientationString) : null;

                action = new ChangeEntityStatusAction(worldEntity, (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_STATUS), orientation);
                break;

            case TOGGLE_ENTITY_INTERACTIVITY:
                // The map for this type holds Booleans, so enabled is cast rather than parsed; the
                // entity is searched among items, then components, then characters.
                InteractiveEntity interactiveEntity = world.getItems().get(entityName);
                if(interactiveEntity == null){
                    interactiveEntity = world.getComponent(entityName);
                    if(interactiveEntity == null) interactiveEntity = world.getCharacters().get(entityName);
                }

                action = new ToggleEntityInteractivityAction(interactiveEntity, (Boolean)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ENABLED));
                break;

            case TOGGLE_ENTITY_TO_BE_USED:
                // Only items are searched, by entityName; toBeUsed is a Boolean because read()
                // used Boolean.class for this type.
                item = world.getItems().get(entityName);
                if(item == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Entity with name " + entityName + " does not exist.");
                action = new ToggleEntityToBeUsedAction(item, (Boolean)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_TO_BE_USED));
                break;

            case TOGGLE_ENTITY_VISIBILITY:
                // Visibility searches items, then characters, and logs only when both lookups
                // fail.
                BaseEntity baseEntity = world.getItems().get(entityName);
                if(baseEntity == null){
                    baseEntity = world.getCharacters().get(entityName);
                    if(baseEntity == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Entity with name " + entityName + " does not exist.");
                }
                action = new ToggleEntityVisibilityAction(baseEntity, (Boolean)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_VISIBLE));
                break;

            case TOGGLE_ITEM_SELECTED:
                // Selecting an item and selecting an inventory component are separate cases, each
                // with its own lookup and a Boolean selected value.
                Item itemToSelect = world.getItems().get(entityName);
                if(itemToSelect == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Entity with name " + entityName + " does not exist.");
                action = new ToggleItemSelectionAction(itemToSelect, (Boolean)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SELECTED));
                break;

            case TOGGLE_COMPONENT_SELECTED:
                ComponentItem componentToSelect = world.getComponent(entityName);
                if(componentToSelect == null) Gdx.app.debug("SEQUENCE ACTION BUILDING", "Entity with name " + entityName + " does not exist.");
                action = new ToggleComponentSelectionAction(componentToSelect, (Boolean)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SELECTED));
                break;

            case CHANGE_CHARACTER_ORIENTATION:
                // The orientation string is required and must match an Orientation constant
                // exactly.
                action = new ChangeCharacterOrientationAction(world.getCharacters().get(entityName), Orientation.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ORIENTATION)));
                break;

            case DELAY:
                // The time string is parsed as a float, e.g. "2.5" gives 2.5f.
                action = new DelayAction(world.getCharacters().get(entityName), Float.parseFloat((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_TIME)));
                break;

            case FADE_IN_SCREEN:
                // Takes a hex colour and a duration string, both required; Float.valueOf("0.8")
                // gives 0.8f.
                action = new FadeInScreenAction(world.getCharacters().get(entityName), Color.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_COLOR)),Float.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_DURATION)));
                break;

            case FADE_OUT_SCREEN:
                // Same colour and duration as the fade in, plus fadeTransition, which is false
                // when absent.
                action = new FadeOutScreenAction(world.getCharacters().get(entityName), Color.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_COLOR)), Float.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_DURATION)), Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_TRANSITION)));
                break;

            case MOVE_CHARACTER:
                // Gets start node if specified, otherwise starts from the character's location
                Node startNode;
                // The optional start node, the target node and the mesh used for the path all come
                // from the stage the character is currently in.
                String startNodeString = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_START_NODE);
                if(startNodeString != null){
                    // A new Node is made at the named node's location, so the path starts from a
                    // separate node object rather than the mesh node itself; without startNode, it
                    // starts at the character's world location.
                    startNode = new Node(world.getStages().get(world.getCharacters().get(entityName).getCurrentStage()).getNavigationMesh().getNodes().get(startNodeString).getLocation());
                }
                else startNode = new Node(world.getCharacters().get(entityName).getWorldLocation());

                // The target is the mesh node named by "node".
                Node targetNode = world.getStages().get(world.getCharacters().get(entityName).getCurrentStage()).getNavigationMesh().getNodes().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NODE));

                // PathFinder.instance computes the route over that mesh, and the resulting node
                // list is handed to MoveCharacterAction.
                List<Node> pathFromStartToTargetNode = PathFinder.instance.getPath(startNode, targetNode, world.getStages().get(world.getCharacters().get(entityName).getCurrentStage()).getNavigationMesh());

                action = new MoveCharacterAction(world.getCharacters().get(entityName), pathFromStartToTargetNode, null);
                break;

            case SHOW_DIALOG:
                // Gets dialog that fits the conditions
                DialogList dialogList = (DialogList)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_DIALOG);
                // Dialogs are tried in list order, and the first whose conditions match the world
                // variables is shown, so list order decides which variant wins when several match.
                Dialog dialogToShow = null;
                for(Dialog dialog : dialogList.getDialogList()){
                    if(dialog.matchesConditions(world.getVariables())){
                        dialogToShow = dialog;
                        break;
                    }
                }
                // Whether the dialog is shown as an inventory dialog comes from the chosen dialog
                // itself.
                action = new ShowDialogAction(world.getCharacters().get(entityName), null, dialogToShow, dialogToShow.isInInventory(), null);
                break;

            case UPDATE_VARIABLES:
                // Every entry of the Boolean map becomes a variable update, with the key as the
                // variable name, e.g. {"doorOpen": true} yields the pair doorOpen -> true.
                Map<String, Boolean> variables = new HashMap<>();
                for(Map.Entry<String, Object> entry : attributeMap.entrySet()){
                    variables.put(entry.getKey(), (Boolean) entry.getValue());
                }
                action = new UpdateVariablesAction(world.getCharacters().get(entityName), variables, world);
                break;

            case PLAY_ENTITY_ANIMATION:
                worldEntity = world.getItems().get(entityName);
                if(worldEntity == null) worldEntity = world.getCharacters().get(entityName);
                // Gets animation duration
                float duration;
                // duration is parsed from its string when present and is -1 otherwise.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_DURATION) != null) duration = Float.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_DURATION));
                else duration = -1;

                // Gets mood
                String mood;
                // mood is passed on as given, or null when absent.
                if(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_MOOD) != null) mood = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_MOOD);
                else mood = null;

                // Items get null for both orientations. Any other entity needs orientation and
                // nextOrientation keys naming Orientation constants, and loop is false unless it
                // reads "true".
                action = new PlayEntityAnimationAction(
                        worldEntity,
                        (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ANIMATION),
                        mood,
                        (worldEntity instanceof Item) ? null : Orientation.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ORIENTATION)),
                        Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOOP)),
                        duration,
                        (String) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEXT_STATUS),
                        (String) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEXT_MOOD),
                        (worldEntity instanceof Item) ? null : Orientation.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NEXT_ORIENTATION)));

                break;

            case VIBRATE:
                // Looks up items, then characters, as the other entity cases do.
                worldEntity = world.getItems().get(entityName);
                if(worldEntity == null) worldEntity = world.getCharacters().get(entityName);

                String[] splitVibrationTimes = ((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_VIBRATE_PATTERN)).split(VIBRATION_TIME_SEPARATOR);

                // One long per comma-separated part, in order: "0,200,100,400" gives {0, 200, 100,
                // 400}. A blank or non-numeric part throws NumberFormatException.
                long[] pattern = new long[splitVibrationTimes.length];
                for(int i = 0; i < splitVibrationTimes.length; i++) pattern[i] = Long.valueOf(splitVibrationTimes[i]);

                action = new VibrateAction(worldEntity, pattern);
                break;
            case SHOW_INVENTORY:
                // This and the following inventory, mood, music, sound, save and end cases need
                // only the character named by entityName, plus a few string parameters for some of
                // them.
                action = new ShowInventoryAction(world.getCharacters().get(entityName));
                break;

            case HIDE_INVENTORY:
                action = new HideInventoryAction(world.getCharacters().get(entityName));
                break;

            case CHANGE_CHARACTER_MOOD:
                // The mood string is passed raw and is null when the key is missing.
                action = new ChangeCharacterMoodAction(world.getCharacters().get(entityName), (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_MOOD));
                break;

            case START_MUSIC:
                // The music name is upper-cased before MusicName.valueOf, so letter case in the
                // data does not matter. The arguments run fadeOutTime then fadeInTime, both
                // required, and loop is false unless it reads "true".
                action = new StartMusicAction(world.getCharacters().get(entityName), MusicName.valueOf(((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_MUSIC_NAME)).toUpperCase()), Float.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_OUT_TIME)), Float.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_IN_TIME)), Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOOP)));
                break;

            case STOP_MUSIC:
                // Only a fade-out time is needed; it is parsed with Float.valueOf and is required.
                action = new StopMusicAction(world.getCharacters().get(entityName), Float.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_FADE_OUT_TIME)));
                break;

            case PLAY_SOUND:
                // The sound name is upper-cased as for music, and loop defaults to false.
                action = new PlaySoundAction(world.getCharacters().get(entityName), SoundName.valueOf(((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NAME)).toUpperCase()), Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_LOOP)));
                break;

            case STOP_SOUND:
                action = new StopSoundAction(world.getCharacters().get(entityName), SoundName.valueOf(((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NAME)).toUpperCase()));
                break;

            case TOGGLE_BLOCKED_NODE:
                // The node and cell both come from the stage named by "stage", each looked up by
                // name in its navigation mesh; blocked is parsed from a string and is false unless
                // it reads "true".
                action = new ToggleBlockedNodeAction(
                        world.getCharacters().get(entityName),
                        world.getStages().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_STAGE))
                                .getNavigationMesh().getNodes().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NODE)),
                        world.getStages().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_STAGE))
                                .getNavigationMesh().getCells().get(attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_CELL)),
                        Boolean.valueOf((String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_BLOCKED)));
                break;

            case PLAY_CUTSCENE:
                // The cutscene is fetched from the world by the same name that is also passed to
                // the action.
                String cutsceneName = (String)attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_NAME);
                action = new PlayCutsceneAction(world.getCharacters().get(entityName), cutsceneName, world.getCutscene(cutsceneName));
                break;

            case UNLOCK_ACHIEVEMENT:
                // The achievement is checked now: if world.matchesConditions rejects its
                // conditions, action stays null and the caller gets null back, skipping the
                // settings below.
                Achievement achievement = (Achievement) attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_ACHIEVEMENT);
                if(world.matchesConditions(achievement.getConditions())) action = new UnlockAchievementAction(world.getCharacters().get(entityName), achievement);
                break;

            case SAVE_GAME:
                action = new SaveGameAction(world.getCharacters().get(entityName));
                break;

            case END_GAME:
                action = new EndGameAction(world.getCharacters().get(entityName));
                break;

            // Any action type without a case leaves action null.
            default:
                break;
        }

        // Applied to every non-null action regardless of type: it is flagged as built from a
        // sequence and told whether to trigger a signal.
        if(action != null){
            action.setFromSequence(true);
            action.setMustTriggerSignal(mustTriggerSignal);

            Object sequenceToTriggerName = attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SEQUENCE_TO_TRIGGER_NAME);
            Object sequenceToTriggerWhen = attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SEQUENCE_TO_TRIGGER_WHEN);
            Object sequenceToTriggerSkipDialogOptionSelection = attributeMap.get(JSON_TAG_ATTRIBUTE_MAP_SEQUENCE_TO_TRIGGER_SKIP_DIALOG_OPTION_SELECTION);
            // A follow-up sequence is attached only when both its name and its SequenceTriggerWhen
            // value are present. The skip flag is read with Boolean.valueOf and defaults to false
            // when missing.
            if((sequenceToTriggerName != null) && (sequenceToTriggerWhen != null)){
                 action.setSequenceToTrigger(
                    (String)sequenceToTriggerName,
                    SequenceTriggerWhen.valueOf((String)sequenceToTriggerWhen),
                    (sequenceToTriggerSkipDialogOptionSelection != null) ? Boolean.valueOf((String)sequenceToTriggerSkipDialogOptionSelection) : false);
            }
        }

        // Returns null only from the default case or a rejected achievement.
        return action;
    }

    /**
     * Writes the entity name, the action type as a string and the attribute map. Every case makes
     * the same writeValue call and differs only in the element type, which must be the one read()
     * expects for that type.
     */
    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_ENTITY, entityName, String.class);
        // The type is written through toString() and read back by Json as an ActionType in read().
        json.writeValue(JSON_TAG_ACTION_TYPE, actionType.toString(), String.class);
        // An action type with no case here writes no attribute map at all.
        switch (actionType){
            case ADD_TO_INVENTORY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case REMOVE_FROM_WORLD:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case REMOVE_FROM_INVENTORY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case CHANGE_CHARACTER_STAGE:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case SPAWN_ENTITY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case CHANGE_ENTITY_LOCATION:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case CHANGE_ENTITY_STATUS:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case TOGGLE_ENTITY_INTERACTIVITY:
                // UPDATE_VARIABLES and the TOGGLE_ types other than TOGGLE_BLOCKED_NODE store
                // Boolean values.
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Boolean.class);
                break;
            case TOGGLE_ENTITY_TO_BE_USED:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Boolean.class);
                break;
            case TOGGLE_ENTITY_VISIBILITY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Boolean.class);
                break;
            case TOGGLE_ITEM_SELECTED:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Boolean.class);
                break;
            case TOGGLE_COMPONENT_SELECTED:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Boolean.class);
                break;
            case CHANGE_CHARACTER_ORIENTATION:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case DELAY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case FADE_IN_SCREEN:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case FADE_OUT_SCREEN:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case MOVE_CHARACTER:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case SHOW_DIALOG:
                // SHOW_DIALOG stores a whole DialogList as the value.
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, DialogList.class);
                break;
            case UPDATE_VARIABLES:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Boolean.class);
                break;
            case PLAY_ENTITY_ANIMATION:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case VIBRATE:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case SHOW_INVENTORY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case HIDE_INVENTORY:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case CHANGE_CHARACTER_MOOD:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case START_MUSIC:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case STOP_MUSIC:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case PLAY_SOUND:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case STOP_SOUND:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case TOGGLE_BLOCKED_NODE:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case PLAY_CUTSCENE:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case UNLOCK_ACHIEVEMENT:
                // UNLOCK_ACHIEVEMENT stores a whole Achievement as the value.
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, Achievement.class);
                break;
            case SAVE_GAME:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
            case END_GAME:
                json.writeValue(JSON_TAG_ATTRIBUTE_MAP, attributeMap, HashMap.class, String.class);
                break;
        }
    }

    /**
     * Fills the three fields from a JSON object in order: entity name, action type, then the
     * attribute map, whose element type depends on the action type, so actionType must be read
     * first.
     */
    @Override
    public void read(Json json, JsonValue jsonData) {
        entityName = json.readValue(JSON_TAG_ENTITY, String.class, jsonData);
        // A missing actionType key leaves actionType null, and the switch below then throws
        // NullPointerException.
        actionType = json.readValue(JSON_TAG_ACTION_TYPE, ActionType.class, jsonData);
        // The element type chosen here must match the one write() used and the casts made in
        // getAction.
        switch (actionType){
            case ADD_TO_INVENTORY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case REMOVE_FROM_WORLD:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case REMOVE_FROM_INVENTORY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case CHANGE_CHARACTER_STAGE:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case SPAWN_ENTITY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case CHANGE_ENTITY_LOCATION:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case CHANGE_ENTITY_STATUS:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case TOGGLE_ENTITY_INTERACTIVITY:
                // Boolean-valued maps for the entity and selection toggles and for
                // UPDATE_VARIABLES.
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Boolean.class, jsonData);
                break;
            case TOGGLE_ENTITY_TO_BE_USED:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Boolean.class, jsonData);
                break;
            case TOGGLE_ENTITY_VISIBILITY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Boolean.class, jsonData);
                break;
            case TOGGLE_ITEM_SELECTED:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Boolean.class, jsonData);
                break;
            case TOGGLE_COMPONENT_SELECTED:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Boolean.class, jsonData);
                break;
            case CHANGE_CHARACTER_ORIENTATION:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case DELAY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case FADE_IN_SCREEN:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case FADE_OUT_SCREEN:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case MOVE_CHARACTER:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case SHOW_DIALOG:
                // Each value is deserialized as a DialogList.
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, DialogList.class, jsonData);
                break;
            case UPDATE_VARIABLES:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Boolean.class, jsonData);
                break;
            case PLAY_ENTITY_ANIMATION:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case VIBRATE:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case SHOW_INVENTORY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case HIDE_INVENTORY:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case CHANGE_CHARACTER_MOOD:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case START_MUSIC:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case STOP_MUSIC:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case PLAY_SOUND:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case STOP_SOUND:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case TOGGLE_BLOCKED_NODE:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case PLAY_CUTSCENE:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case UNLOCK_ACHIEVEMENT:
                // Each value is deserialized as an Achievement.
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, Achievement.class, jsonData);
                break;
            case SAVE_GAME:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
            case END_GAME:
                attributeMap = json.readValue(JSON_TAG_ATTRIBUTE_MAP, HashMap.class, String.class, jsonData);
                break;
        }
    }
}
