/*
 * Signals that dialog options await a selection, carrying the raising action and the DialogOptions
 * to present.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.dialogs.DialogOptions;

public class DialogOptionToSelectEvent extends ActionEvent {
    protected DialogOptions dialogOptions;

    public DialogOptionToSelectEvent(Action action, DialogOptions dialogOptions) {
        super(action);

        this.dialogOptions = dialogOptions;
    }

    public DialogOptions getDialogOptions() {
        return dialogOptions;
    }
}
