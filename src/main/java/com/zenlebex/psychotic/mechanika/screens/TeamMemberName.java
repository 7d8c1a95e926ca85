/*
 * Declares eight named constants; the enum has no fields or methods.
 */
package com.zenlebex.psychotic.mechanika.screens;

public enum TeamMemberName {

    JAVI,
    MARIONA,
    GUILLEM,
    ADAM,
    MARCEL,
    OLIVIER,
    FONT_CREATORS,
    RUSSIAN_TRANSLATORS

}
