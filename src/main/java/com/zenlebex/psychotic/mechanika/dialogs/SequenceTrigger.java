/*
 * Describes a named sequence tied to a SequenceTriggerWhen value and a flag for skipping option
 * selection, loaded from and saved to JSON with libGDX Json; Dialog keeps a list of these under
 * sequenceTriggers. The no-argument constructor lets the Json reader create an instance before
 * read fills it.
 */
package com.zenlebex.psychotic.mechanika.dialogs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class SequenceTrigger implements Json.Serializable {

    protected static final String JSON_TAG_NAME = "name";
    protected static final String JSON_TAG_WHEN = "when";
    protected static final String JSON_TAG_SKIP_DIALOG_OPTION_SELECTION = "skipDialogOptionSelection";

    private String name;
    private SequenceTriggerWhen when;
    private boolean skipDialogOptionSelection;

    public SequenceTrigger() { }

    public SequenceTrigger(String name, SequenceTriggerWhen when, boolean skipDialogOptionSelection) {
        this.name = name;
        this.when = when;
        this.skipDialogOptionSelection = skipDialogOptionSelection;
    }

    public String getName() {
        return name;
    }

    public SequenceTriggerWhen getWhen() {
        return when;
    }

    public boolean isSkipDialogOptionSelection() {
        return skipDialogOptionSelection;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        name = json.readValue(JSON_TAG_NAME, String.class, (String) null, jsonData);
        // The when key is required: valueOf throws NullPointerException when it is missing and
        // IllegalArgumentException for a string that is not exactly a constant name, case
        // included.
        when = SequenceTriggerWhen.valueOf(json.readValue(JSON_TAG_WHEN, String.class, (String) null, jsonData));
        skipDialogOptionSelection =
                json.readValue(JSON_TAG_SKIP_DIALOG_OPTION_SELECTION, Boolean.class, false, jsonData);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_NAME, name, String.class);
        // Stored as the constant's name, which valueOf in read turns back into the same value.
        json.writeValue(JSON_TAG_WHEN, when.toString(), String.class);
        json.writeValue(JSON_TAG_SKIP_DIALOG_OPTION_SELECTION, skipDialogOptionSelection, Boolean.class);
    }
}
