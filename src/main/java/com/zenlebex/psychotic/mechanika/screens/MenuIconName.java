/*
 * Declares fifteen named constants for menu icons; the enum has no fields or methods.
 */
package com.zenlebex.psychotic.mechanika.screens;

public enum MenuIconName {

    PLAY,
    RESET,
    LANGUAGE,
    OPTIONS,
    FONT,
    AUDIO,
    CREDITS,
    MORE,
    RATE,
    ACHIEVEMENTS,
    PLUS,
    BACK,
    ACCEPT,
    CANCEL,
    DOTS

}
