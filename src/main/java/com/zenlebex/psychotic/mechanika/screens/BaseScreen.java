package com.zenlebex.psychotic.mechanika.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.MechaNika;

/**
 * Base for all screens: keeps a letterboxed viewport at WORLD_ASPECT_RATIO and applies it at the
 * start of each render.
 */
public abstract class BaseScreen implements Screen {

    protected static final float MAX_FPS = 60f;
    public static final float WORLD_ASPECT_RATIO = 16f / 9f;

    protected Rectangle viewport;
    protected MechaNika game;

    /**
     * Creates a new BaseScreen.
     *
     * @param game Reference to the game.
     */
    public BaseScreen(MechaNika game) {
        this.game = game;
        // The viewport is computed here from the current size, so render works before the first
        // resize call.
        adjustAspectRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Adjusts the width and height of the screen in order to preserve the correct WORLD_ASPECT_RATIO, and no matter what
     * are the dimensions of the device, "vertical bands" are applied to each side or "horizontal bands" are applied to
     * top and bottom, in order to compensate for different aspect ratios.
     *
     * When the viewport is set, the coordinates that reference the center of the screen start in the middle of that
     * viewport, not in the absolute middle of the device's screen.
     *
     * @param width Actual width of the screen.
     * @param height Actual height of the screen.
     */
    protected void adjustAspectRatio(int width, int height) {

        float adjustedWidth = width;
        float adjustedHeight = height;

        Vector2 offset = new Vector2(0f, 0f);

        // A zero height gives Infinity (wide branch, width becomes 0), or NaN when both are zero
        // (no branch runs).
        float currentAspectRatio = (float) width / height;

        // Example: 2400x1080 (ratio 2.22) gives width 1920 and offset.x 240. 1920x1200 (ratio 1.6)
        // gives height 1080 and offset.y 60.
        if (currentAspectRatio > WORLD_ASPECT_RATIO) {
            adjustedWidth = height * WORLD_ASPECT_RATIO;
            offset.x = (width - adjustedWidth) / 2f;
        } else if (currentAspectRatio < WORLD_ASPECT_RATIO) {
            adjustedHeight = width / WORLD_ASPECT_RATIO;
            offset.y = (height - adjustedHeight) / 2f;
        }

        viewport = new Rectangle(offset.x, offset.y, adjustedWidth, adjustedHeight);

    }

    /**
     * Disposes all properties that allocate memory.
     */
    @Override
    public void dispose() {
    }

    /**
     * Returns the viewport rectangle used by this screen.
     *
     * @return Viewport rectangle.
     */
    public Rectangle getViewport() {
        return viewport;
    }

    /**
     * Calls dispose() right before the screen is hidden.
     */
    @Override
    public void hide() {
        // Hiding disposes this screen's resources, so it cannot be shown again and needs a new
        // instance.
        dispose();
    }

    /**
     * Limits the flow of implicit deltas that refer to time spent.
     *
     * @param realDelta The real amount of time spent.
     * @return The limited delta.
     */
    public float limitDelta(float realDelta) {
        // Caps each step at 1/60 s (about 0.0167). A 0.1 s stall advances the game by only 0.0167
        // s, so it slows down instead of jumping.
        return Math.min(realDelta, 1 / MAX_FPS);
    }

    /**
     * Implements some kind of logic when the screen is paused.
     */
    @Override
    public void pause() {
    }

    /**
     * Applies the viewport before the screen is rendered.
     *
     * @param delta The real amount of time spent between frames.
     */
    @Override
    public void render(float delta) {
        // The casts truncate toward zero, so fractional offsets and sizes lose up to one pixel.
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
    }

    /**
     * Updates the viewport, preserving the predetermined aspect ratio.
     */
    @Override
    public void resize(int width, int height) {
        adjustAspectRatio(width, height);
    }

    /**
     * Implements some kind of logic when the screen is resumed from a paused state.
     */
    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }

}
