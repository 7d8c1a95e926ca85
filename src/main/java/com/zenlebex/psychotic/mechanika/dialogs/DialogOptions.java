/*
 * Tracks a cursor over a list of dialog options between an instigator and a participant character,
 * skipping options whose conditions fail against the flag map passed to each call. currentDialog
 * starts null and changes only through getNextOption or getPreviousOption, and only when they find
 * a match. The first, last and only-one queries read the cursor and list without changing them.
 * The list passed to the constructor is kept by reference, so later changes to it are seen here.
 */
package com.zenlebex.psychotic.mechanika.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DialogOptions {

    protected com.zenlebex.psychotic.mechanika.entities.Character chatInstigator;
    protected com.zenlebex.psychotic.mechanika.entities.Character chatParticipant;
    protected List<Dialog> dialogOptions;
    /**
     * Null until getNextOption first succeeds; the first and last checks compare it by identity.
     */
    protected Dialog currentDialog;

    public DialogOptions(final List<Dialog> selectedOptions,
                         com.zenlebex.psychotic.mechanika.entities.Character chatInstigator,
                         com.zenlebex.psychotic.mechanika.entities.Character chatParticipant) {

        dialogOptions = selectedOptions;

        this.chatInstigator = chatInstigator;
        this.chatParticipant = chatParticipant;
    }

    public com.zenlebex.psychotic.mechanika.entities.Character getChatInstigator() {
        return chatInstigator;
    }

    public com.zenlebex.psychotic.mechanika.entities.Character getChatParticipant() {
        return chatParticipant;
    }

    public Dialog getCurrentOption() {
        return currentDialog;
    }

    public List<Dialog> getDialogOptions() {
        return dialogOptions;
    }

    public Dialog getNextOption(Map<String, Boolean> effectiveSets) {

        // With currentDialog still null, indexOf gives -1 (for a list with no null entries) and
        // the scan starts at index 0, so the first call returns the first matching option.
        // Example: options [A, B, C], current A, B fails its conditions, C matches: the scan
        // covers indexes 1 and 2 and returns C. When nothing matches, null is returned and the
        // cursor stays put.
        int currentIndex = dialogOptions.indexOf(currentDialog);
        if (currentIndex < dialogOptions.size() - 1) {
            int nextIndex = currentIndex + 1;
            for (int i = nextIndex; i < dialogOptions.size(); i++) {
                Dialog dialogOption = dialogOptions.get(i);
                if (dialogOption.matchesConditions(effectiveSets)) {
                    currentDialog = dialogOption;
                    return currentDialog;
                }
            }
        }

        return null;
    }

    public Dialog getPreviousOption(Map<String, Boolean> effectiveSets) {

        // A null cursor gives -1 and one at index 0 gives 0, so no scan runs and null is returned;
        // otherwise the scan walks back toward index 0 and stops at the nearest matching option.
        int currentIndex = dialogOptions.indexOf(currentDialog);
        if (currentIndex > 0) {
            int previousIndex = currentIndex - 1;

            while (previousIndex >= 0) {
                Dialog previousOption = dialogOptions.get(previousIndex);
                if (previousOption.matchesConditions(effectiveSets)) {
                    currentDialog = previousOption;
                    return currentDialog;
                }
                previousIndex--;
            }
        }

        return null;
    }

    public boolean isCurrentOptionFirst(Map<String, Boolean> effectiveSets) {

        // Only the first matching option counts; false when none matches or when the cursor is
        // null.
        for (Dialog dialog : dialogOptions) {
            if (dialog.matchesConditions(effectiveSets)) {
                return dialog == currentDialog;
            }
        }

        return false;
    }

    public boolean isCurrentOptionLast(Map<String, Boolean> effectiveSets) {

        // Reverses a copy so the shared list keeps its order.
        List<Dialog> optionsClone = new ArrayList<>(dialogOptions);
        Collections.reverse(optionsClone);

        for (Dialog dialog : optionsClone) {
            if (dialog.matchesConditions(effectiveSets)) {
                return dialog == currentDialog;
            }
        }

        return false;
    }

    public boolean onlyOneOptionLeft(Map<String, Boolean> effectiveSets) {

        // Counts matching options; true for exactly one, so zero matches also gives false.
        int availableOptions = 0;
        for (Dialog dialog : dialogOptions) {
            if (dialog.matchesConditions(effectiveSets)) {
                availableOptions++;
            }
        }

        return availableOptions == 1;
    }
}
