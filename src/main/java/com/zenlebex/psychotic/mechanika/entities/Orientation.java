/*
 * Eight compass directions, looked up from JSON by constant name.
 */
package com.zenlebex.psychotic.mechanika.entities;

public enum Orientation {
    N,
    NW,
    W,
    SW,
    S,
    SE,
    E,
    NE,
}
