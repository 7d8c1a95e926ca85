package com.zenlebex.psychotic.mechanika.entities;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.inventory.InventoryLayout;
import com.zenlebex.psychotic.mechanika.tweens.DialogArrowAccessor;
import com.zenlebex.psychotic.mechanika.tweens.TweenTypeName;
import com.zenlebex.psychotic.mechanika.world.WorldController;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model for the speech balloon dialog of a speaker.
 * It can be of two heights, depending on the text it contains.
 * A balloon is a general representation of a spoken
 * sentence or an option, be it simple or a confirmation option.
 *
 */
public class DialogBalloon extends BaseEntity {

    /**
     * These are the keys of the map from getBoundingBoxes(). A plain balloon always has the
     * balloon and tail keys. The arrow keys are present only for options that are not the only
     * one, and then only on the side that has a neighbour. Look them up through these constants,
     * since a string value can differ from the constant's name.
     */
    public static final String BOUNDING_BOX_BALLOON = "BOUNDING_BOX_BALLOON";
    public static final String BOUNDING_BOX_TAIL = "BOUNDING_BOX_OPTION_TAIL";
    public static final String BOUNDING_BOX_LEFT_ARROW = "BOUNDING_BOX_LEFT_ARROW";
    public static final String BOUNDING_BOX_RIGHT_ARROW = "BOUNDING_BOX_RIGHT_ARROW";
    public static final String BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON = "BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON";
    public static final String BOUNDING_BOX_CONFIRMATION_CANCEL_ICON = "BOUNDING_BOX_CONFIRMATION_CANCEL_ICON";

    protected static final float BALLOON_BB_PADDING = 0.025f; // 2.5% of the viewport width
    protected static final float CHARACTERS_PER_SECOND = 50f;
    protected static final float MIN_BALLOON_MARGIN_TO_STAGE_EDGE = 0.025f;
    /**
     * 1/50 of the viewport width is 2%, slightly less than the 2.5% BALLOON_BB_PADDING used for
     * the clickable box.
     */
    protected static final float DIALOG_BALLOON_ARROW_PADDING_X = WorldRenderer.VIEWPORT_WIDTH_PIXELS / 50f;
    protected static final float DIALOG_BALLOON_TEXT_PADDING_X = WorldRenderer.VIEWPORT_WIDTH_PIXELS / 50f;
    /**
     * 1/75 of the viewport width is about 1.33%, the distance each arrow travels outwards in one
     * leg of its animation.
     */
    protected static final float DIALOG_BALLOON_ARROW_MOVEMENT_OFFSET_X = WorldRenderer.VIEWPORT_WIDTH_PIXELS / 75f;

    protected Map<String, Polygon> boundingBoxes;

    protected float leftArrowX, leftArrowY;
    protected float rightArrowX, rightArrowY;

    protected Vector2 location;

    protected List<Label> textLabels;
    protected List<String> textLines;

    protected String dialogText;

    protected Character speaker;

    protected boolean inInventory; // Is this dialog balloon shown in the inventory?
    protected boolean isAnOption; // Is this a dialog balloon for a regular option (not the start of a dialog)?
    protected boolean isOnlyOption; // Is this the only option of a speaker?
    protected boolean isFirstOption; // Is this the first of many options from a speaker?
    protected boolean isLastOption; // Is this the last of many options from a speaker?
    protected boolean needsConfirmation; // Is this a confirmation option?

    protected float timeSinceLastCharacter; // Time that has passed since the last characters of this dialog balloon were displayed

    protected boolean allTextDisplayed;

    public DialogBalloon(String dialogText, Character speaker, boolean inInventory, boolean isAnOption, boolean isOnlyOption, boolean isFirstOption, boolean isLastOption, boolean needsConfirmation, String overrideText) {

        // A non-null overrideText replaces dialogText for display, splitting and sizing.
        if (overrideText == null)
            this.dialogText = dialogText;
        else
            this.dialogText = overrideText;

        this.speaker = speaker;
        this.inInventory = inInventory;
        this.isAnOption = isAnOption;
        this.isFirstOption = isFirstOption;
        this.isLastOption = isLastOption;
        this.isOnlyOption = isOnlyOption;
        this.needsConfirmation = needsConfirmation;
        timeSinceLastCharacter = 0;
        allTextDisplayed = false;

        // This must run before the bounding boxes are set, because they read location, width and
        // height. It also reads the fields assigned above, and it always calls
        // speaker.getDialogTailRotation(), so speaker must not be null, even for inventory
        // balloons.
        setSizeAndPosition();

        // Confirmation balloons only get the accept and cancel keys, so a lookup of
        // BOUNDING_BOX_BALLOON or BOUNDING_BOX_TAIL on them returns null.
        if (needsConfirmation) { // This is actually a confirmation icon, not a dialog balloon
            setConfirmationIconsBoundingBoxes();
        } else {
            setDialogBalloonBoundingBoxes(isAnOption, isFirstOption, isLastOption, isOnlyOption);
        }
    }

    /**
     * Returns -1 if there are no labels. splitDialogText() always yields one or two lines, so this
     * does not happen after setSizeAndPosition() has filled textLabels.
     */
    private float getMaxLabelWidth() {
        float result = -1;
        for (Label label : textLabels) {
            if (label.getWidth() > result) {
                result = label.getWidth();
            }
        }
        return result;
    }

    private List<String> splitDialogText() {

        List<String> result = new ArrayList<String>();

        // The same limit as in draw() and setSizeAndPosition() decides one or two labels, so a
        // one-line label always gets a one-line balloon.
        if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_M) { // Single line
            result.add(dialogText);
        } else {
            // Reversing the text turns a forward search from the middle into a search that goes
            // left from the middle of the original, so the break falls at the last space at or
            // before the centre. Example: "hello there my good friend" (26 chars) gives
            // centerToEdge 14 and a split at index 11, so the lines are "hello there" and "my good
            // friend". With no space in that left half, indexOf gives -1, line one is the whole
            // text and line two is empty.
            int centerToEdge = new StringBuilder(dialogText).reverse().toString().indexOf(" ", dialogText.length() / 2); // Look for a whitespace from the center of this String to the extremes
            result.add(dialogText.substring(0, dialogText.length() - 1 - centerToEdge).trim());
            result.add(dialogText.substring(dialogText.length() - 1 - centerToEdge).trim());
        }

        return result;
    }

    /**
     * This shows the full text at once, for example when text is skipped, and marks the balloon
     * finished without waiting for another update.
     */
    public void displayAllText() {
        if (textLabels.size() == 1) {
            textLabels.get(0).setText(textLines.get(0));
        } else if (textLabels.size() == 2) {
            textLabels.get(0).setText(textLines.get(0));
            textLabels.get(1).setText(textLines.get(1));
        }
        allTextDisplayed = true;
    }

    @Override
    public void draw(SpriteBatch batch) {

        // Draw tail (triangle/inventory) image
        if (inInventory) {
            // The inventory tail is placed from fixed viewport fractions and always rotated 90
            // degrees, independent of the speaker.
            batch.draw(AssetManager.instance.getDialogTail(isAnOption),
                    WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_X - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.VIEWPORT_X,
                    WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_Y - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.VIEWPORT_Y,
                    WorldRenderer.DIALOG_TAIL_SIZE / 2f, WorldRenderer.DIALOG_TAIL_SIZE / 2f, // Origin
                    WorldRenderer.DIALOG_TAIL_SIZE, WorldRenderer.DIALOG_TAIL_SIZE,
                    1, 1, // Scale
                    90);
        } else {
            batch.draw(AssetManager.instance.getDialogTail(isAnOption),
                    speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f,
                    speaker.getScreenDialogAnchor().y,
                    WorldRenderer.DIALOG_TAIL_SIZE / 2f, WorldRenderer.DIALOG_TAIL_SIZE / 2f, // Origin
                    WorldRenderer.DIALOG_TAIL_SIZE, WorldRenderer.DIALOG_TAIL_SIZE,
                    1, 1, // Scale
                    speaker.getDialogTailRotation());
        }

        // Draw balloon image
        if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_S && !inInventory) { // 1 line
            // The texture is stretched by DIALOG_BALLOON_TEXT_PADDING_X on each side of the text
            // width. The clickable balloon box uses BALLOON_BB_PADDING instead.
            batch.draw(AssetManager.instance.getDialogBalloon(isAnOption, false, false), location.x - DIALOG_BALLOON_TEXT_PADDING_X, location.y, width + DIALOG_BALLOON_TEXT_PADDING_X * 2, height);
        } else if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_M && !inInventory) { // 1 line
            batch.draw(AssetManager.instance.getDialogBalloon(isAnOption, false, true), location.x - DIALOG_BALLOON_TEXT_PADDING_X, location.y, width + DIALOG_BALLOON_TEXT_PADDING_X * 2, height);
        } else if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_L && !inInventory) { // 2 lines
            batch.draw(AssetManager.instance.getDialogBalloon(isAnOption, true, false), location.x - DIALOG_BALLOON_TEXT_PADDING_X, location.y, width + DIALOG_BALLOON_TEXT_PADDING_X * 2, height);
        } else { // 2 lines, default
            batch.draw(AssetManager.instance.getDialogBalloon(isAnOption, true, true), location.x - DIALOG_BALLOON_TEXT_PADDING_X, location.y, width + DIALOG_BALLOON_TEXT_PADDING_X * 2, height);
        }

        // Draw label
        for (Label label : textLabels) {
            label.setSize(width, height);
            label.draw(batch, 1);
        }

        // Draw option arrows
        if (isAnOption && !isOnlyOption) {
            if (!isFirstOption) {
                batch.draw(AssetManager.instance.getDialogOptionArrow(),
                        this.leftArrowX, this.leftArrowY,
                        WorldRenderer.DIALOG_ARROW_SIZE / 2f, WorldRenderer.DIALOG_ARROW_SIZE / 2f, // Origin
                        WorldRenderer.DIALOG_ARROW_SIZE, WorldRenderer.DIALOG_ARROW_SIZE,
                        1, 1, // Scale
                        180);
            }
            if (!isLastOption) {
                batch.draw(AssetManager.instance.getDialogOptionArrow(),
                        this.rightArrowX, this.rightArrowY,
                        WorldRenderer.DIALOG_ARROW_SIZE / 2f, WorldRenderer.DIALOG_ARROW_SIZE / 2f, // Origin
                        WorldRenderer.DIALOG_ARROW_SIZE, WorldRenderer.DIALOG_ARROW_SIZE,
                        1, 1, // Scale
                        0);      // Rotation
            }
        }

        // Draw confirm (accept & cancel) icons
        if (needsConfirmation) {
            // Draw accept icon
            batch.draw(AssetManager.instance.getDialogAccept(), location.x - WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE, location.y + height / 5,
                    WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE, WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE);

            // Draw cancel icon
            batch.draw(AssetManager.instance.getDialogCancel(), location.x + width, location.y + height / 5,
                    WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE, WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE);
        }

    }

    /**
     * This does nothing, so the typing effect only advances when a caller invokes
     * updateDialogText() each frame.
     */
    @Override
    public void update(float delta) {
        // Text is updated through updateDialogText()
    }

    public void updateDialogText(float delta) {
        timeSinceLastCharacter += delta;

        // Compute how many characters should be displayed
        int charactersToDraw = (int) Math.floor(timeSinceLastCharacter * CHARACTERS_PER_SECOND);
        if (charactersToDraw != 0) timeSinceLastCharacter = 0; // If charactersToDraw == 0, we should "take" timeElapsed to the next update

        // If there's a single line, just update it; else, wait until line 1 is finished before updating line 2
        if (textLabels.size() == 1) { // 1 line
            if (textLabels.get(0).getText().length() != textLines.get(0).length()) {
                textLabels.get(0).setText(textLines.get(0).subSequence(0, Math.min(textLabels.get(0).getText().length() + charactersToDraw, textLines.get(0).length())));
            } else {
                allTextDisplayed = true;
            }
        } else if (textLabels.size() == 2) { // 2 lines
            // Line two only starts once line one is complete. allTextDisplayed becomes true one
            // call after the last character appears. If a label list has neither 1 nor 2 entries,
            // the flag is never set here.
            if (textLabels.get(0).getText().length() != textLines.get(0).length()) {
                textLabels.get(0).setText(textLines.get(0).subSequence(0, Math.min(textLabels.get(0).getText().length() + charactersToDraw, textLines.get(0).length())));
            } else if (textLabels.get(1).getText().length() != textLines.get(1).length()) {
                textLabels.get(1).setText(textLines.get(1).subSequence(0, Math.min(textLabels.get(1).getText().length() + charactersToDraw, textLines.get(1).length())));
            } else {
                allTextDisplayed = true;
            }
        }
    }

    /**
     * Get bounding box regions
     * @return A map containing the bounding boxes of this balloon, by name
     */
    public Map<String, Polygon> getBoundingBoxes() {
        return boundingBoxes;
    }

    /**
     * Get this dialog node dialog's text
     * @return This dialog node dialog's text
     */
    public String getDialogText() {
        return dialogText;
    }

    /**
     * @return left arrow position
     */
    public float getLeftArrowX() {
        return leftArrowX;
    }

    /**
     * @return right arrow position
     */
    public float getRightArrowX() {
        return rightArrowX;
    }

    /**
     * @return whether all text has been displayed or not
     */
    public boolean isAllTextDisplayed() {
        return allTextDisplayed;
    }

    /**
     * @return whether this balloon is an option
     */
    public boolean isAnOption() {
        return isAnOption;
    }

    public boolean needsConfirmation() {
        return needsConfirmation;
    }

    /**
     * Set the bounding boxes for both accept and cancel icons
     */
    protected void setConfirmationIconsBoundingBoxes() {

        boundingBoxes = new HashMap<String, Polygon>();

        // Create vertices for this confirmation icon
        Vector2 v1, v2, v3, v4;

        // Set accept's box
        v1 = new Vector2(location.x - WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 1.5f, location.y + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 2f);
        // The accept box is a square of twice the icon size, starting at location.y. It is larger
        // than the icon drawn in draw(), so the click area reaches around the drawn image.
        v2 = new Vector2(location.x + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 0.5f, location.y + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 2f);
        v3 = new Vector2(location.x + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 0.5f, location.y);
        v4 = new Vector2(location.x - WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 1.5f, location.y);
        boundingBoxes.put(BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON, new Polygon(new Array<Vector2>(new Vector2[]{v1, v2, v3, v4})));

        // Set cancel's box
        v1 = new Vector2(location.x + width - WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 0.5f, location.y + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 2f);
        v2 = new Vector2(location.x + width + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 1.5f, location.y + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 2f);
        v3 = new Vector2(location.x + width + WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 1.5f, location.y);
        v4 = new Vector2(location.x + width - WorldRenderer.DIALOG_CONFIRMATION_ICON_SIZE * 0.5f, location.y);
        boundingBoxes.put(BOUNDING_BOX_CONFIRMATION_CANCEL_ICON, new Polygon(new Array<Vector2>(new Vector2[]{v1, v2, v3, v4})));
    }

    /**
     * Set the bounding boxes for the dialog balloon
     * @param isAnOption whether this is a dialog node's option or the start of a new one
     * @param isFirstOption whether this is the first option out of many
     * @param isLastOption whether this is the last option out of many
     * @param isOnlyOption whether this is the only option
     */
    protected void setDialogBalloonBoundingBoxes(boolean isAnOption, boolean isFirstOption, boolean isLastOption, boolean isOnlyOption) {

        boundingBoxes = new HashMap<String, Polygon>();

        // Create vertices for the bounding representation of this box
        Vector2 v1, v2, v3, v4;

        // Set the bounding box for the dialog balloon
        v1 = new Vector2(location.x - BALLOON_BB_PADDING * WorldRenderer.VIEWPORT_WIDTH_PIXELS, location.y + height);
        v2 = new Vector2(location.x + width + BALLOON_BB_PADDING * WorldRenderer.VIEWPORT_WIDTH_PIXELS, location.y + height);
        v3 = new Vector2(location.x + width + BALLOON_BB_PADDING * WorldRenderer.VIEWPORT_WIDTH_PIXELS, location.y);
        v4 = new Vector2(location.x - BALLOON_BB_PADDING * WorldRenderer.VIEWPORT_WIDTH_PIXELS, location.y);
        boundingBoxes.put(BOUNDING_BOX_BALLOON, new Polygon(new Array<Vector2>(new Vector2[]{v1, v2, v3, v4})));

        // Create the bounding box for the tail
        if (inInventory) {
            // These expressions repeat the inventory tail position used in draw(). Change both
            // together, or the clickable tail and the drawn tail separate.
            v1 = new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_X - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.VIEWPORT_X,
                    WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_Y - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.VIEWPORT_Y);
            v2 = new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_X - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.DIALOG_TAIL_SIZE + WorldRenderer.VIEWPORT_X,
                    WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_Y - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.VIEWPORT_Y);
            v3 = new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_X - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.DIALOG_TAIL_SIZE + WorldRenderer.VIEWPORT_X,
                    WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_Y - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.DIALOG_TAIL_SIZE + WorldRenderer.VIEWPORT_Y);
            v4 = new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_X - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.VIEWPORT_X,
                    WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_BALLOON_TAIL_Y - WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.DIALOG_TAIL_SIZE + WorldRenderer.VIEWPORT_Y);
        } else {
            v1 = new Vector2(speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f,
                    speaker.getScreenDialogAnchor().y + WorldRenderer.DIALOG_TAIL_SIZE);
            v2 = new Vector2(speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f,
                    speaker.getScreenDialogAnchor().y + WorldRenderer.DIALOG_TAIL_SIZE);
            v3 = new Vector2(speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f,
                    speaker.getScreenDialogAnchor().y);
            v4 = new Vector2(speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f,
                    speaker.getScreenDialogAnchor().y);
        }
        boundingBoxes.put(BOUNDING_BOX_TAIL, new Polygon(new Array<Vector2>(new Vector2[]{v1, v2, v3, v4})));

        // Create the bounding box for the arrows
        if (isAnOption && !isOnlyOption) {
            if (!isFirstOption) {
                v1 = new Vector2(speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f - WorldRenderer.DIALOG_ARROW_SIZE - DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y + WorldRenderer.DIALOG_ARROW_SIZE / 2);
                v2 = new Vector2(speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f - DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y + WorldRenderer.DIALOG_ARROW_SIZE / 2);
                v3 = new Vector2(speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f - DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y - WorldRenderer.DIALOG_ARROW_SIZE / 2);
                v4 = new Vector2(speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f - WorldRenderer.DIALOG_ARROW_SIZE - DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y - WorldRenderer.DIALOG_ARROW_SIZE / 2);
                boundingBoxes.put(BOUNDING_BOX_LEFT_ARROW, new Polygon(new Array<Vector2>(new Vector2[]{v1, v2, v3, v4})));
            }
            if (!isLastOption) {
                v1 = new Vector2(speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f + DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y + WorldRenderer.DIALOG_ARROW_SIZE / 2);
                v2 = new Vector2(speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.DIALOG_ARROW_SIZE + DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y + WorldRenderer.DIALOG_ARROW_SIZE / 2);
                v3 = new Vector2(speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f + WorldRenderer.DIALOG_ARROW_SIZE + DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y - WorldRenderer.DIALOG_ARROW_SIZE / 2);
                v4 = new Vector2(speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f + DIALOG_BALLOON_ARROW_PADDING_X,
                        speaker.getScreenDialogAnchor().y - WorldRenderer.DIALOG_ARROW_SIZE / 2);
                boundingBoxes.put(BOUNDING_BOX_RIGHT_ARROW, new Polygon(new Array<Vector2>(new Vector2[]{v1, v2, v3, v4})));
            }
        }
    }

    /**
     * Set the left arrow position
     * @param leftArrowX
     */
    public void setLeftArrowX(float leftArrowX) {
        this.leftArrowX = leftArrowX;
    }

    /**
     * Set the right arrow position
     * @param rightArrowX
     */
    public void setRightArrowX(float rightArrowX) {
        this.rightArrowX = rightArrowX;
    }

    /**
     * Size and position the dialog balloon and its attached elements (tail, arrows, etc.)
     */
    protected void setSizeAndPosition() {

        textLabels = new ArrayList<Label>();
        textLines = splitDialogText();

        for (String text : textLines) {
            textLabels.add(new Label(text, new Label.LabelStyle(AssetManager.instance.getDialogFont(), new Color(Color.BLACK))));
        }

        // Set width
        if (inInventory) {
            width = WorldRenderer.DIALOG_WIDTH_INVENTORY;
        } else {
            // The width is measured while the labels still hold their full text. The text is
            // blanked further down, so this must stay before that step or the width collapses to
            // the empty-label width.
            width = getMaxLabelWidth();
        }

        // Set height
        if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_S && !inInventory) { // 1 line
            height = WorldRenderer.DIALOG_HEIGHT_SINGLE;
        } else if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_M && !inInventory) { // 1 line
            height = WorldRenderer.DIALOG_HEIGHT_SINGLE;
        } else if (dialogText.length() <= Dialog.MAX_LINE_CHARACTERS_L && !inInventory) { // 2 lines
            height = WorldRenderer.DIALOG_HEIGHT_DOUBLE;
        } else { // 2 lines, default
            height = WorldRenderer.DIALOG_HEIGHT_DOUBLE;
        }

        // Find the offset of this entirely based on the rotation of the tail (direction from which the speech comes)
        float offsetX = 0, offsetY = 0;
        if (speaker.getDialogTailRotation() == 0) { // Located at the right of the speaker
            offsetX = WorldRenderer.DIALOG_TAIL_SIZE + width / 2;
            offsetY = (WorldRenderer.DIALOG_TAIL_SIZE - height) / 2;
        } else if (speaker.getDialogTailRotation() == 90) { // Located on top of the speaker
            offsetY = WorldRenderer.DIALOG_TAIL_SIZE;
            offsetX = 0;
        } else if (speaker.getDialogTailRotation() == 180) { // Located at the left of the speaker
            offsetX = -WorldRenderer.DIALOG_TAIL_SIZE - width / 2;
            offsetY = (WorldRenderer.DIALOG_TAIL_SIZE - height) / 2;
        } else if (speaker.getDialogTailRotation() == 270) { // Located at the bottom of the speaker
            offsetY = -WorldRenderer.DIALOG_TAIL_SIZE;
            offsetX = 0;
        }

        // Set position
        if (inInventory) {
            location = new Vector2(
                    WorldRenderer.DIALOG_TAIL_SIZE + InventoryLayout.INVENTORY_BALLOON_X * WorldRenderer.VIEWPORT_WIDTH_PIXELS + WorldRenderer.VIEWPORT_X,
                    InventoryLayout.INVENTORY_BALLOON_Y * WorldRenderer.VIEWPORT_HEIGHT_PIXELS + WorldRenderer.VIEWPORT_Y
            );
        } else {
            location = new Vector2(speaker.getScreenDialogAnchor().x - width / 2 + offsetX, speaker.getScreenDialogAnchor().y + offsetY);
        }


        // Keep the dialog inside the horizontal edges of the screen (unless it's an inventory item)
        if (!inInventory) {
            if (location.x < WorldRenderer.VIEWPORT_WIDTH_PIXELS * MIN_BALLOON_MARGIN_TO_STAGE_EDGE + WorldRenderer.VIEWPORT_X) {
                location.x = WorldRenderer.VIEWPORT_WIDTH_PIXELS * MIN_BALLOON_MARGIN_TO_STAGE_EDGE + WorldRenderer.VIEWPORT_X;
            } else if (location.x > WorldRenderer.VIEWPORT_WIDTH_PIXELS * 0.975f - width + WorldRenderer.VIEWPORT_X) {
                location.x = WorldRenderer.VIEWPORT_WIDTH_PIXELS * 0.975f - width + WorldRenderer.VIEWPORT_X;
            }
        }


        // Set text positions (make them start by empty strings for the animation)
        if (textLabels.size() == 1) { // 1 line
            Label t = textLabels.get(0);
            if (inInventory) {
                t.setPosition(location.x + width / 2f - t.getPrefWidth() / 2, location.y); // 'y' is 0 relative to the rectangle's 'y' (which is the negative upper vertex = 0,0)
            } else {
                t.setPosition(location.x + width / 2f - t.getPrefWidth() / 2, location.y + height / 2 - 3 * t.getPrefHeight() / 4f); // 'y' is 0 relative to the rectangle's 'y' (which is the negative upper vertex = 0,0)
            }
            // Only non-option text starts empty and is typed out by updateDialogText(). Option
            // text is shown in full at once.
            if (!isAnOption) {
                t.setText("");
            }
        } else if (textLabels.size() == 2) { // 2 lines
            Label t1 = textLabels.get(0);
            Label t2 = textLabels.get(1);
            // Line one is placed in the upper part of the balloon and line two below it, both
            // centred on the balloon's horizontal middle using their preferred widths.
            t1.setPosition(location.x + width / 2f - t1.getPrefWidth() / 2, location.y + height / 2 - 3 * t1.getPrefHeight() / 4f); // 'y' is 0 relative to the rectangle's 'y' (which is the negative upper vertex = 0,0)
            t2.setPosition(location.x + width / 2f - t2.getPrefWidth() / 2, location.y - t2.getPrefHeight() / 2); // 'y' is 0 relative to the rectangle's 'y' (which is the negative upper vertex = 0,0)
            if (!isAnOption) {
                t1.setText("");
                t2.setText("");
            }
        }

        // Set the arrows, if needed
        if (isAnOption && !isOnlyOption) {
            // These start positions must match the arrow boxes in setDialogBalloonBoundingBoxes().
            // The boxes are built once from these values and do not follow the tween movement.
            leftArrowX = speaker.getScreenDialogAnchor().x - WorldRenderer.DIALOG_TAIL_SIZE / 2f - WorldRenderer.DIALOG_ARROW_SIZE - DIALOG_BALLOON_ARROW_PADDING_X;
            leftArrowY = speaker.getScreenDialogAnchor().y - WorldRenderer.DIALOG_ARROW_SIZE / 2;
            rightArrowX = speaker.getScreenDialogAnchor().x + WorldRenderer.DIALOG_TAIL_SIZE / 2f + DIALOG_BALLOON_ARROW_PADDING_X;
            rightArrowY = speaker.getScreenDialogAnchor().y - WorldRenderer.DIALOG_ARROW_SIZE / 2;
            // The ARROWS_POSITION_X tween carries two values, the left and right arrow X. Both move
            // outwards by DIALOG_BALLOON_ARROW_MOVEMENT_OFFSET_X and back every 0.25 s.
            // repeatYoyo(-1) never ends by itself, so the tween stays in the manager until it is
            // removed. The arrow Y values are not animated.
            Tween tween = Tween.to(this, DialogArrowAccessor.ARROWS_POSITION_X, 0.25f)
                    .target(leftArrowX - DIALOG_BALLOON_ARROW_MOVEMENT_OFFSET_X, rightArrowX + DIALOG_BALLOON_ARROW_MOVEMENT_OFFSET_X)
                    .repeatYoyo(-1, 0f)
                    .ease(Quad.INOUT)
                    .start(WorldController.getTweenManager());
            WorldController.addTween(TweenTypeName.DIALOG_ARROWS_MOVEMENT, tween);
        }
    }
}
