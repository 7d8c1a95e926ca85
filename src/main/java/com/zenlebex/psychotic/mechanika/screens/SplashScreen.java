/*
 * Shows a centered banner on white, then switches to the menu screen, by animating the alpha of a
 * full-screen white table drawn over the banner. The constructor builds the stage and starts the
 * menu music. show() creates both actors and queues one timed action sequence. render() clears to
 * white and then advances and draws the stage each frame. dispose(), which BaseScreen.hide()
 * calls, releases the stage and the table's background texture.
 */
package com.zenlebex.psychotic.mechanika.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.MusicName;
import com.zenlebex.psychotic.mechanika.data.AssetManager;

public class SplashScreen extends BaseScreen {

    /**
     * These sizes are read once, when the class loads, so they ignore later resizes. On a
     * 1920x1080 screen the banner is 960 by 263.52 and sits at (480, 408.24), centered.
     */
    private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
    private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
    private static final float SPLASH_WIDTH = SCREEN_WIDTH * .50f;
    private static final float SPLASH_HEIGHT = SCREEN_HEIGHT * .244f;
    private static final float SPLASH_LOCATION_X = (SCREEN_WIDTH - SPLASH_WIDTH) / 2f;
    private static final float SPLASH_LOCATION_Y = (SCREEN_HEIGHT - SPLASH_HEIGHT) / 2f;

    private Stage stage;
    private Image splashImage;
    private Table fadingTable;

    /**
     * Creates a new SplashScreen.
     *
     * @param game Reference to the game.
     */
    public SplashScreen(MechaNika game) {
        super(game);
        stage = new Stage(new ScreenViewport(new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT)));
        fadingTable = new Table();
        AudioManager.playMusic(MusicName.MENU, 0, 0, true);
    }

    /**
     * Disposes all properties that allocate memory.
     */
    @Override
    public void dispose() {
        // dispose() also expects show() to have run first, because the table background it casts
        // and releases is only set there.
        if (stage != null) {
            stage.dispose();
        }
        // The fading table's background texture is not owned by the stage.
        ((TextureRegionDrawable) fadingTable.getBackground()).getRegion().getTexture().dispose();
    }

    /**
     * Renders all the objects and logic of each object within the game's screen.
     *
     * @param realDelta The real amount of time spent between frames.
     */
    @Override
    public void render(float realDelta) {
        super.render(realDelta);
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The stage is advanced by the real delta, not the limited one, so the fade timings follow
        // wall-clock time.
        stage.act(realDelta);
        stage.draw();
    }

    /**
     * Updates the viewport, preserving the predetermined aspect ratio.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true re-centers the stage camera after each resize.
        stage.getViewport().update(width, height, true);
    }

    /**
     * The table starts as opaque white over the whole screen, so the banner is hidden until the
     * first fade.
     */
    @Override
    public void show() {

        splashImage = new Image(AssetManager.instance.getZenleBexBanner());
        splashImage.setSize(SPLASH_WIDTH, SPLASH_HEIGHT);
        splashImage.setPosition(SPLASH_LOCATION_X, SPLASH_LOCATION_Y);

        fadingTable.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        fadingTable.setPosition(0, 0);
        fadingTable.setColor(new Color(Color.WHITE));
        fadingTable.getColor().a = 1f;

        Pixmap whitePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        whitePixmap.setColor(new Color(Color.WHITE));
        whitePixmap.fill();
        // The 1x1 white texture is stretched to fill the table. The pixmap can be disposed once
        // the texture has been created from it.
        fadingTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(whitePixmap))));
        whitePixmap.dispose();
        // On desktop the timeline runs: wait 1s, fade out over 0.5s to show the banner, hold 3s
        // (4s elsewhere), swap the texture, fade back to white over 0.5s, wait 0.25s, then open
        // the menu. That is 5.25s in total on desktop.
        fadingTable.addAction(sequence(delay(1), fadeOut(.5f),
                delay(Gdx.app.getType() == Application.ApplicationType.Desktop ? 3f : 4f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // The background is replaced with a fresh white texture and the old one is
                        // disposed first. Returning true ends this action in a single frame.
                        Pixmap whitePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                        whitePixmap.setColor(new Color(Color.WHITE));
                        whitePixmap.fill();
                        ((TextureRegionDrawable) fadingTable.getBackground()).getRegion().getTexture().dispose();
                        fadingTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(whitePixmap))));
                        whitePixmap.dispose();
                        return true;
                    }
                },
                fadeIn(.5f), delay(.25f), new Action() {
            @Override
            public boolean act(float delta) {
                game.setScreen(new MenuScreen(game, false, false));
                return true;
            }
        }));

        // The table is added after the image, so it is drawn on top and can cover the banner.
        stage.addActor(splashImage);
        stage.addActor(fadingTable);

    }

}
