package com.zenlebex.psychotic.mechanika.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.services.DesktopGamePlatformServices;

/**
 * Starts the game in a 1280x720 desktop window. It must run with assets/ as working directory.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MechaNika");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MechaNika(new DesktopGamePlatformServices()), config);
        System.exit(0);
    }
}
