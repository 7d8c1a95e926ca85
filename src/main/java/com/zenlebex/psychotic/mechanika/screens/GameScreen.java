package com.zenlebex.psychotic.mechanika.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.input.PointAndClickInputProcessor;
import com.zenlebex.psychotic.mechanika.world.World;
import com.zenlebex.psychotic.mechanika.world.WorldController;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

public class GameScreen extends BaseScreen {

    private World world;
    private WorldController worldController;
    private WorldRenderer worldRenderer;

    /**
     * Creates a new GameScreen.
     *
     * @param game Reference to the game.
     */
    public GameScreen(MechaNika game, boolean fromSave) {
        super(game);

        world = new World(fromSave);

        // Menu textures are unloaded before game textures are loaded, so both sets are never held
        // at once.
        AssetManager.instance.unloadMenuTextures();
        AssetManager.instance.loadBaseGameTextures();

        // A null mood is allowed. Only the exact value "granny" selects the alternative Nika
        // textures.
        String currentMood = world.getCharacters().get("nika").getMood();
        AssetManager.instance.loadNikaTextures(currentMood != null && currentMood.equals("granny"));
        AssetManager.instance.loadFonts();

        worldController = new WorldController(game, world, this);
        worldRenderer = new WorldRenderer(worldController, world);
        // The renderer needs the controller to be built, so the controller's link back to the
        // renderer is set afterwards.
        worldController.setWorldRenderer(worldRenderer);

        Gdx.input.setInputProcessor(new PointAndClickInputProcessor(worldController));

        worldController.prepare();
        // The intro only plays for a game that does not continue a save.
        if (!fromSave) worldController.showIntro();
    }

    /**
     * Renders all the objects and logic of each object within the game's screen.
     *
     * @param delta The real amount of time spent between frames.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0, 0, 0, 0);
        // glClear ignores the viewport, so the whole framebuffer, bands included, is cleared to
        // black.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        update(delta);
    }

    /**
     * Updates the necessary logic of every element within the game that needs to be updated.
     *
     * @param realDelta The real time spent between frames.
     */
    public void update(float realDelta) {

        float limitedDelta = limitDelta(realDelta);

        // While the game is paused, the world logic and music volume aren't updated.
        if (!game.isPaused()) {
            worldController.update(limitedDelta);
            AudioManager.updateMusicVolume(limitedDelta);
        }

        // The renderer keeps updating while paused, so drawing continues while world logic is
        // frozen.
        worldRenderer.update(limitedDelta);
    }

}
