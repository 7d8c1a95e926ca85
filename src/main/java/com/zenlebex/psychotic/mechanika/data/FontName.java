/*
 * Lists the two fonts that GameSettings switches between and stores by constant name.
 */
package com.zenlebex.psychotic.mechanika.data;

public enum FontName {
    PSYCHOTIC,
    OMG_WILLIAM
}
