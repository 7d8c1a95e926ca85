/*
 * Character names; Character compares their lowercased forms with entity names.
 */
package com.zenlebex.psychotic.mechanika.entities;

public enum CharacterName {
    NIKA,
    AGATHA
}
