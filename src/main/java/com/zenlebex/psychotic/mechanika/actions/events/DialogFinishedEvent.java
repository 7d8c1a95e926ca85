/*
 * Signals that a dialog finished, reusing the speaking and listening characters from DialogEvent.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.entities.Character;

public class DialogFinishedEvent extends DialogEvent {
    public DialogFinishedEvent(Action action, Character speakingCharacter, Character listeningCharacter) {
        super(action, speakingCharacter, listeningCharacter);
    }
}
