/*
 * Bundles one dialog step for listeners: the Dialog, the character who started the chat, the one
 * taking part, the DialogBalloon and whether the step ends the thread. Every value is stored as
 * passed and returned by plain getters, with no checks or copies.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;

public class DialogChangeEvent extends ActionEvent {
    protected Dialog dialog;
    protected Character chatInstigator;
    protected Character chatParticipant;
    protected DialogBalloon dialogBalloon;
    /**
     * True when this event marks the end of the current dialog thread, as decided by the action
     * that raised it.
     */
    protected boolean endOfThread;

    public DialogChangeEvent(
        Action action, 
        Dialog dialog, 
        Character chatInstigator, 
        Character chatParticipant,
        DialogBalloon dialogBalloon, 
        boolean endOfThread
    ) {
        super(action);
        
        this.dialog = dialog;
        this.chatInstigator = chatInstigator;
        this.chatParticipant = chatParticipant;
        this.dialogBalloon = dialogBalloon;
        this.endOfThread = endOfThread;
    }

    public Character getChatInstigator() {
        return chatInstigator;
    }

    public Character getChatParticipant() {
        return chatParticipant;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public DialogBalloon getDialogBalloon() {
        return dialogBalloon;
    }

    public boolean isEndOfThread() {
        return endOfThread;
    }
}
