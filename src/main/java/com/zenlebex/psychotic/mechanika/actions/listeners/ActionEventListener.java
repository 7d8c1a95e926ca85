/*
 * Callback contract for the start and finish of an action sequence and of each finished action.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.ActionFinishEvent;

public interface ActionEventListener {
    void sequenceStarted();
    void sequenceFinished();
    void actionFinished(ActionFinishEvent event);
}
