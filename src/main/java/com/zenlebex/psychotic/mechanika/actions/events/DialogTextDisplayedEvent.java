/*
 * Signals that dialog text is displayed, with the speaking and listening characters inherited from
 * DialogEvent.
 */
package com.zenlebex.psychotic.mechanika.actions.events;

import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.entities.Character;

public class DialogTextDisplayedEvent extends DialogEvent {
    public DialogTextDisplayedEvent(Action action, Character speakingCharacter, Character listeningCharacter) {
        super(action, speakingCharacter, listeningCharacter);
    }
}
