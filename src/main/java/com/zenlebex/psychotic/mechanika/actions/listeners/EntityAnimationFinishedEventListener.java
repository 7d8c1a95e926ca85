/*
 * Single-method callback for an entity's finished animation; ActionManagerEventListener has no
 * matching method.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

import com.zenlebex.psychotic.mechanika.actions.events.EntityAnimationFinishedEvent;

public interface EntityAnimationFinishedEventListener {
    void entityAnimationFinished(EntityAnimationFinishedEvent event);
}
