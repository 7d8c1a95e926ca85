/*
 * Character status names; lowercased, they form the status strings Character stores.
 */
package com.zenlebex.psychotic.mechanika.entities;

public enum CharacterStatusName {
    IDLE,
    WALKING,
    RUNNING,
    SPEAKING,
    WRITING,
    LISTENING,
    PLAYING,
    SCOLDING,
    REPORTING,
    TEASING
}
