/*
 * Single-method callback taking the event that names the sequence to start.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.SequenceStartEvent;

public interface SequenceStartEventListener {
    void sequenceStart(SequenceStartEvent event);
}
