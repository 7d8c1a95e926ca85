/*
 * Displays one cutscene frame image stretched over the viewport, with a localized line of text
 * revealed at up to 50 characters per second. The constructor resolves the text through
 * LanguageManager and builds an initially empty label. Each update extends the visible prefix and
 * sets allTextDisplayed once the label shows the whole line. displayAllText jumps straight to the
 * end, so callers can poll isAllTextDisplayed to decide whether to finish the text or advance.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

public class CutsceneFrame extends BaseEntity {
    protected static final float TEXT_AREA_WIDTH = WorldRenderer.VIEWPORT_WIDTH_PIXELS;
    /**
     * The text area is about one sixth of the viewport height.
     */
    protected static final float TEXT_AREA_HEIGHT = WorldRenderer.VIEWPORT_HEIGHT_PIXELS * 0.167f;
    /**
     * The text is anchored at the horizontal centre of the screen, just above the bottom edge of
     * the viewport.
     */
    protected static final Vector2 TEXT_LOCATION = new Vector2(WorldRenderer.SCREEN_WIDTH_PIXELS / 2,
                                                               WorldRenderer.VIEWPORT_Y +
                                                               WorldRenderer.VIEWPORT_HEIGHT_PIXELS * 0.0075f);
    protected static final float CHARACTERS_PER_SECOND = 50f;
    
    protected Label textLabel;

    protected int frameIndex;
    protected String text;
    protected float timeSinceLastCharacter;
    protected boolean allTextDisplayed;
    
    public CutsceneFrame(String cutsceneName, int frameIndex, String text) {
        name = cutsceneName;
        this.frameIndex = frameIndex;
        this.text = LanguageManager.instance.getDialogLine(text);
        
        timeSinceLastCharacter = 0.0f;
        allTextDisplayed = false;
        width = TEXT_AREA_WIDTH;
        height = TEXT_AREA_HEIGHT;
        
        prepareTextLabel();
    }
    
    private void prepareTextLabel() {
        textLabel = new Label(text, new Label.LabelStyle(AssetManager.instance.getCutsceneFont(), new Color(Color.BLACK)));
        // The label is centred using the preferred width of the full text before it is blanked, so
        // its position stays fixed while characters appear.
        textLabel.setPosition(TEXT_LOCATION.x - textLabel.getPrefWidth() / 2, TEXT_LOCATION.y);
        textLabel.setText("");
    }

    public void displayAllText() {
        textLabel.setText(text);
        allTextDisplayed = true;
    }
    
    @Override
    public void draw(SpriteBatch batch) {
        batch.draw(AssetManager.instance.getCutsceneFrame(name, frameIndex), WorldRenderer.VIEWPORT_X, WorldRenderer.VIEWPORT_Y,
                   WorldRenderer.VIEWPORT_WIDTH_PIXELS, WorldRenderer.VIEWPORT_HEIGHT_PIXELS);
        
        // Size is reapplied on every draw, using the entity's width and height.
        textLabel.setSize(width, height);
        textLabel.draw(batch, 1);
    }
    
    public boolean isAllTextDisplayed() {
        return allTextDisplayed;
    }

    @Override
    public void update(float deltaTime) {
        timeSinceLastCharacter += deltaTime;
        
        // Fractions accumulate until at least one character is due, and then the timer resets,
        // discarding the remainder. At 60 fps (about 0.0167 s), the first frame gives 0.83, which
        // floors to 0. The second gives 1.67, which floors to 1, so the effective rate is below 50
        // per second.
        int numCharactersToDisplay = (int) Math.floor(timeSinceLastCharacter * CHARACTERS_PER_SECOND);
        if (numCharactersToDisplay != 0) {
            timeSinceLastCharacter = 0.0f;
        }
        
        if (textLabel.getText().length() != text.length()) {
            // The min clamps the prefix so that a long frame cannot run past the text.
            // allTextDisplayed turns true on the update after the last character appears.
            textLabel.setText(text.subSequence(0, Math.min(text.length(), textLabel.getText().length() + numCharactersToDisplay)));
        } else {
            allTextDisplayed = true;
        }
    }
    
}
