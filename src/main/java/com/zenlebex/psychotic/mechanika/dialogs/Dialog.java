/*
 * Holds one node of a dialog tree that libGDX Json reads and writes: spoken alternatives, flags,
 * condition and set maps, and nested Dialog lists for responses and options, so a whole tree loads
 * through recursive calls of read. Callers pick a child by testing matchesConditions against a map
 * of flag values, step through the spoken text with getNextAlternative, and size display time with
 * getTimeToShowDialog. After loading, the only state the shown methods change is the order of the
 * alternatives list, through rotation. write leaves out any field still at its read default, so a
 * written file reads back to the same values.
 */
package com.zenlebex.psychotic.mechanika.dialogs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dialog implements Json.Serializable {

    /**
     * Inclusive upper bounds of the S, M and L length bands used by getTimeToShowDialog; each
     * bound pairs with the TIME_BETWEEN_DIALOG_TEXT constant of the same letter.
     */
    public static final int MAX_LINE_CHARACTERS_S = 10;
    public static final int MAX_LINE_CHARACTERS_M = 22;
    public static final int MAX_LINE_CHARACTERS_L = 38;
    //Everything else is XL
    public static final float TIME_BETWEEN_DIALOG_TEXT_S = 2f;
    public static final float TIME_BETWEEN_DIALOG_TEXT_M = 3f;
    public static final float TIME_BETWEEN_DIALOG_TEXT_L = 3.5f;
    public static final float TIME_BETWEEN_DIALOG_TEXT_XL = 4.5f;

    /**
     * JSON keys shared by read and write; renaming one changes the file format in both directions.
     */
    protected static final String JSON_TAG_ALTERNATIVES = "alternatives";
    protected static final String JSON_TAG_BACK = "back";
    protected static final String JSON_TAG_BRANCH = "branch";
    protected static final String JSON_TAG_CONDITIONS = "conditions";
    protected static final String JSON_TAG_EOT = "endOfThread";
    protected static final String JSON_TAG_EXIT = "exit";
    protected static final String JSON_TAG_IDEA = "idea";
    protected static final String JSON_TAG_IGNORE_ANIMATION_CHANGES = "ignoreAnimationChanges";
    protected static final String JSON_TAG_INSTIGATOR = "instigator";
    protected static final String JSON_TAG_IN_INVENTORY = "inInventory";
    protected static final String JSON_TAG_OPTIONS = "options";
    protected static final String JSON_TAG_PARTICIPANT = "participant";
    protected static final String JSON_TAG_PERSISTENT = "persistent";
    protected static final String JSON_TAG_RESPONSES = "responses";
    protected static final String JSON_TAG_SEQUENCE_TRIGGERS = "sequenceTriggers";
    protected static final String JSON_TAG_SETS = "sets";
    protected static final String JSON_TAG_TO_CONFIRM = "toConfirm";

    /**
     * Null when the key is absent from the JSON, which hasJustOptions reports; getNextAlternative
     * reads and rotates this list in place.
     */
    protected List<DialogAlternative> alternatives; //List for cycling
    protected boolean back;
    protected String branch;
    /**
     * Flag name mapped to the value it must have; null means the dialog matches any flag map.
     */
    protected Map<String, Boolean> conditions;
    protected Map<String, Boolean> sets;
    protected boolean endOfThread;
    protected boolean exit;
    protected String idea;
    protected boolean persistent;
    protected String instigator;
    protected String participant;
    protected List<Dialog> options;
    protected List<Dialog> responses;
    protected boolean toConfirm;
    protected List<SequenceTrigger> sequenceTriggers;
    protected boolean ignoreAnimationChanges;
    protected boolean inInventory;

    /**
     * Maps a line length to seconds with inclusive bounds: 15 fails the S test (15 > 10) and
     * passes 15 <= 22, giving 3; 38 still gives 3.5 and 39 falls through to 4.5. Zero or negative
     * lengths land in S.
     */
    public static float getTimeToShowDialog(final int lineCharacters) {

        if (lineCharacters <= MAX_LINE_CHARACTERS_S) {
            return TIME_BETWEEN_DIALOG_TEXT_S;
        } else if (lineCharacters <= MAX_LINE_CHARACTERS_M) {
            return TIME_BETWEEN_DIALOG_TEXT_M;
        } else if (lineCharacters <= MAX_LINE_CHARACTERS_L) {
            return TIME_BETWEEN_DIALOG_TEXT_L;
        }
        //XL
        return TIME_BETWEEN_DIALOG_TEXT_XL;
    }

    public String getBranch() {
        return branch;
    }

    public Map<String, Boolean> getConditions() {
        return conditions;
    }

    public String getIdea() {
        return idea;
    }

    public String getInstigator() {
        return instigator;
    }

    /**
     * @param rotate if true, would rotate first item to end of list before returning
     * @return next cyclic dialog alternative
     */
    public DialogAlternative getNextAlternative(boolean rotate) {

        DialogAlternative result;

        // With alternatives [A, B, C], rotating returns A and leaves [B, C, A], so the next
        // rotating call returns B; without rotation A is returned and the order stays. An empty
        // list throws IndexOutOfBoundsException either way, and a null list (hasJustOptions true)
        // throws NullPointerException.
        if (rotate) {
            result = alternatives.remove(0);
            alternatives.add(result);
        } else {
            result = alternatives.get(0);
        }

        return result;
    }

    public List<Dialog> getOptions() {
        return options;
    }

    public String getParticipant() {
        return participant;
    }

    /**
     * Returns the first response, in list order, whose conditions all match the given map, or null
     * when none does; responses must be non-null, so check hasAnyResponse first, because iterating
     * a null list throws.
     */
    public Dialog getResponseMatchingConditions(Map<String, Boolean> conditions) {

        for (Dialog response : responses) {
            if (response.matchesConditions(conditions)) {
                return response;
            }
        }

        return null;
    }

    public List<Dialog> getResponses() {
        return responses;
    }

    public List<SequenceTrigger> getSequenceTriggers() {
        return sequenceTriggers;
    }

    public Map<String, Boolean> getSets() {
        return sets;
    }

    /**
     * True whenever the responses key was present, even for an empty list.
     */
    public boolean hasAnyResponse() {
        return responses != null;
    }

    /**
     * When this is true, getNextAlternative must not be called.
     */
    public boolean hasJustOptions() {
        return alternatives == null;
    }

    public boolean isBack() {
        return back;
    }

    public boolean isEndOfThread() {
        return endOfThread;
    }

    public boolean isExit() {
        return exit;
    }

    public boolean isInInventory() {
        return inInventory;
    }

    public boolean isPersistent() {
        return persistent;
    }

    /**
     * Checks whether every condition of this dialog has the same value in the given conditions
     * @param conditions to compare
     * @return true if every condition of this dialog has the same value in the given conditions
     */
    public boolean matchesConditions(Map<String, Boolean> conditions) {

        // A null conditions map matches everything. Each entry compares its Boolean with the given
        // map's value for the same key, so the given map must hold every key this dialog names: a
        // missing key yields null, and unboxing it throws NullPointerException. Example:
        // conditions {met=true} against {met=false, x=true} returns false.
        if (this.conditions != null) {
            for (Map.Entry<String, Boolean> condition : this.conditions.entrySet()) {
                if (!condition.getValue().equals(conditions.get(condition.getKey()).booleanValue())) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean mustIgnoreAnimationChanges() {
        return ignoreAnimationChanges;
    }

    public boolean needsConfirmation() {
        return toConfirm;
    }

    /**
     * Reads each key with a default used when it is missing: booleans default to false except
     * persistent, which defaults to true, and strings, maps and lists default to null. responses
     * and options are read as Dialog objects, so this method runs again for each nested node.
     */
    @Override
    public void read(Json json, JsonValue jsonData) {

        //Ambient
        sequenceTriggers = json.readValue(JSON_TAG_SEQUENCE_TRIGGERS, ArrayList.class, SequenceTrigger.class,
                null, jsonData);
        ignoreAnimationChanges = json.readValue(JSON_TAG_IGNORE_ANIMATION_CHANGES, Boolean.class, false, jsonData);

        //Main
        idea = json.readValue(JSON_TAG_IDEA, String.class, (String) null, jsonData);
        // This overload takes no default; libGDX yields null when the key is missing, which
        // hasJustOptions then reports.
        alternatives = json.readValue(JSON_TAG_ALTERNATIVES, ArrayList.class, DialogAlternative.class, jsonData);
        persistent = json.readValue(JSON_TAG_PERSISTENT, Boolean.class, true, jsonData);

        //Meta
        conditions = json.readValue(JSON_TAG_CONDITIONS, HashMap.class, Boolean.class, null, jsonData);
        sets = json.readValue(JSON_TAG_SETS, HashMap.class, Boolean.class, null, jsonData);
        toConfirm = json.readValue(JSON_TAG_TO_CONFIRM, Boolean.class, false, jsonData);
        endOfThread = json.readValue(JSON_TAG_EOT, Boolean.class, false, jsonData);
        responses = json.readValue(JSON_TAG_RESPONSES, ArrayList.class, Dialog.class, null, jsonData);

        //Navigation
        options = json.readValue(JSON_TAG_OPTIONS, ArrayList.class, Dialog.class, null, jsonData);
        back = json.readValue(JSON_TAG_BACK, Boolean.class, false, jsonData);
        exit = json.readValue(JSON_TAG_EXIT, Boolean.class, false, jsonData);
        branch = json.readValue(JSON_TAG_BRANCH, String.class, (String) null, jsonData);

        //Ids
        instigator = json.readValue(JSON_TAG_INSTIGATOR, String.class, (String) null, jsonData);
        participant = json.readValue(JSON_TAG_PARTICIPANT, String.class, (String) null, jsonData);

        inInventory = json.readValue(JSON_TAG_IN_INVENTORY, Boolean.class, false, jsonData);
    }

    /**
     * Writes a key only when its value differs from read's default, so the output stays small and
     * reads back to the same state; alternatives is the exception and is always written, even when
     * null.
     */
    @Override
    public void write(Json json) {

        //Ambient
        if (sequenceTriggers != null) {
            json.writeValue(JSON_TAG_SEQUENCE_TRIGGERS, sequenceTriggers, SequenceTrigger.class);
        }

        //Main
        if (idea != null) {
            json.writeValue(JSON_TAG_IDEA, idea, String.class);
        }

        json.writeValue(JSON_TAG_ALTERNATIVES, alternatives, ArrayList.class, DialogAlternative.class);
        //Default true
        if (!persistent) {
            json.writeValue(JSON_TAG_PERSISTENT, persistent, Boolean.class);
        }

        //Meta
        if (conditions != null) {
            json.writeValue(JSON_TAG_CONDITIONS, conditions, HashMap.class, Boolean.class);
        }
        if (sets != null) {
            json.writeValue(JSON_TAG_SETS, sets, HashMap.class, Boolean.class);
        }
        //Default false
        if (toConfirm) {
            json.writeValue(JSON_TAG_TO_CONFIRM, toConfirm, Boolean.class);
        }
        //Default false
        if (endOfThread) {
            json.writeValue(JSON_TAG_EOT, endOfThread, Boolean.class);
        }
        if (responses != null) {
            json.writeValue(JSON_TAG_RESPONSES, responses, ArrayList.class, Dialog.class);
        }

        //Navigation
        if (options != null) {
            json.writeValue(JSON_TAG_OPTIONS, options, ArrayList.class, Dialog.class);
        }
        if (back) {
            json.writeValue(JSON_TAG_BACK, back, Boolean.class);
        }
        if (exit) {
            json.writeValue(JSON_TAG_EXIT, exit, Boolean.class);
        }
        if (branch != null) {
            json.writeValue(JSON_TAG_BRANCH, branch, String.class);
        }

        //Ids
        if (instigator != null) {
            json.writeValue(JSON_TAG_INSTIGATOR, instigator, String.class);
        }
        if (participant != null) {
            json.writeValue(JSON_TAG_PARTICIPANT, participant, String.class);
        }

        if (ignoreAnimationChanges) {
            json.writeValue(JSON_TAG_IGNORE_ANIMATION_CHANGES, ignoreAnimationChanges, Boolean.class);
        }

        if (inInventory) {
            json.writeValue(JSON_TAG_IN_INVENTORY, inInventory, Boolean.class);
        }
    }
}
