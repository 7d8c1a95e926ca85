/*
 * Named item states: default, open, closed and locked.
 */
package com.zenlebex.psychotic.mechanika.entities;

public enum ItemStatusName {
    DEFAULT,
    OPEN,
    CLOSED,
    LOCKED,
}
