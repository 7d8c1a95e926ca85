package com.zenlebex.psychotic.mechanika.shaders;

/**
 * Declares three named constants; the enum has no fields or methods.
 */
public enum ShaderName {

    NONE,
    BACKGROUND_BLUR,
    DRUNK_BLUR

}
