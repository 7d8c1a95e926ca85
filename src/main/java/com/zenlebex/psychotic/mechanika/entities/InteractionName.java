/*
 * The kinds of interaction an entity can offer.
 */
package com.zenlebex.psychotic.mechanika.entities;

public enum InteractionName {
    MOVE,
    ENTER,
    USE_STAIRS,
    OPEN_DOOR,
    USE,
    TALK,
    TAKE,
    LOOK,
    SAVE,
}
