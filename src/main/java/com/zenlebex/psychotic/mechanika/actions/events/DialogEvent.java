/*
 * Base for dialog events that name the speaking and the listening character along with the raising
 * action. DialogFinishedEvent, DialogTextDisplayedEvent and DialogTextStartAppearingEvent extend
 * it without adding fields.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.entities.Character;

public class DialogEvent extends ActionEvent {
    protected Character speakingCharacter;
    protected Character listeningCharacter;

    public DialogEvent(Action action, Character speakingCharacter, Character listeningCharacter) {
        super(action);
        this.speakingCharacter = speakingCharacter;
        this.listeningCharacter = listeningCharacter;
    }

    public Character getListeningCharacter() {
        return listeningCharacter;
    }

    public Character getSpeakingCharacter() {
        return speakingCharacter;
    }
}
