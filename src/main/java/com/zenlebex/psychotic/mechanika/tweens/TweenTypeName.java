/*
 * Two constants that name tween kinds and carry no data.
 */
package com.zenlebex.psychotic.mechanika.tweens;

public enum TweenTypeName {

    DIALOG_ARROWS_MOVEMENT,
    MENU_IMAGE_MOVEMENT
}
