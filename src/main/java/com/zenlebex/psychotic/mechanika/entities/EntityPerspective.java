package com.zenlebex.psychotic.mechanika.entities;

/**
 * Used by EntityLocationComparator to order entities whose base polygons don't separate them.
 */
public enum EntityPerspective {
    // Entities and items perspectives
    LEFT,
    RIGHT,
    NONE,
}
