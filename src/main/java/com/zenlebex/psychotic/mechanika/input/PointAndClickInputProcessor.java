/*
 * Turns taps and mouse clicks into game actions by acting only when the first pointer is released
 * and routing that release by the current game state: cutscene, dialog option balloon,
 * confirmation balloon, open inventory, or the world view. All state and actions live in
 * WorldController, and each handled case plays a sound through AudioManager. Special inventory
 * items set a waiting flag on the controller and show a confirmation balloon, and the next tap on
 * that balloon's accept or cancel icon is resolved by handleDialogConfirmation. The one piece of
 * local state is the time of the last movement tap, which is used to detect double taps.
 */
package com.zenlebex.psychotic.mechanika.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.entities.CharacterName;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;
import com.zenlebex.psychotic.mechanika.entities.Gate;
import com.zenlebex.psychotic.mechanika.entities.InteractionIcon;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import com.zenlebex.psychotic.mechanika.inventory.Inventory;
import com.zenlebex.psychotic.mechanika.world.WorldController;

import java.util.List;
import java.util.Map;

public class PointAndClickInputProcessor implements InputProcessor {

    /**
     * Measured in milliseconds because checkDoubleTap compares it with TimeUtils.timeSinceMillis:
     * taps 250 ms apart count as a double tap, taps 350 ms apart do not.
     */
    private static final float DOUBLE_TAP_MAX_DELAY = 300f;

    /**
     * Starts at 0, so the first movement tap is measured from the epoch and is never a double tap.
     * It is written only after a tap that moves the character, so the window runs from the last
     * movement tap, not from the last tap of any kind.
     */
    private long lastTapTimestamp = 0;
    private WorldController worldController;

    public PointAndClickInputProcessor(WorldController worldController){
        this.worldController = worldController;
    }

    /**
     * Must be read before lastTapTimestamp is overwritten, otherwise the elapsed time would always
     * be near zero.
     */
    private boolean checkDoubleTap() {
        return TimeUtils.timeSinceMillis(lastTapTimestamp) < DOUBLE_TAP_MAX_DELAY;
    }

    /**
     * Entities are tested in array order and the first hit wins, so where bounding boxes overlap
     * the earlier entity takes the click. An entity whose box contains the point but has
     * interactivity disabled is passed over, so a later overlapping entity can still match.
     */
    private InteractiveEntity clickedOnEntity(Array<InteractiveEntity> entities, Vector2 worldLoc) {
        //Return the interactive entity the click was made over, or null if there is none
        for(InteractiveEntity entity : entities){
            if(entity.getBoundingBox().contains(worldLoc) && entity.isInteractivityEnabled()){
                return entity;
            }
        }
        return null;
    }

    /**
     * Like clickedOnEntity, the first icon in list order whose box contains the point wins, but
     * icons have no enabled check.
     */
    private InteractionIcon clickedOnEntityInteractionIcon(List<InteractionIcon> icons, Vector2 worldLoc) {
        //Return the interaction icon the click was made over, or null if there is none
        for(InteractionIcon icon : icons){
            if(icon.getBoundingBox().contains(worldLoc)){
                return icon;
            }
        }
        return null;
    }

    /**
     * Any tap during a cutscene advances it by one frame, wherever the tap lands.
     */
    private void handleCutsceneInput() {
        worldController.skipCurrentCutsceneFrame();
    }

    /**
     * Takes screen coordinates because the balloon's bounding boxes are tested against screenLoc.
     * A tap that hits neither the accept icon nor the cancel icon does nothing, and the balloon
     * stays open.
     */
    private void handleDialogConfirmation(Vector2 screenLoc) {
        Map<String, Polygon> dialogBalloonBoundingBoxes = worldController.getCurrentDialogBalloon().getBoundingBoxes();
        if(dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON).contains(screenLoc)){
            // Only the first raised flag in the order back, save, drink, help is acted on and then
            // cleared.
            if (worldController.isWaitingBackConfirmation()) {
                worldController.backToMenu();
                worldController.setWaitingBackConfirmation(false);
            } else if (worldController.isWaitingSaveConfirmation()) {
                worldController.saveGame(true);
                worldController.setWaitingSaveConfirmation(false);
            } else if (worldController.isWaitingDrinkConfirmation()) {
                // The flag is cleared and the inventory hidden before drink() runs, so drink()
                // sees neither of them.
                worldController.setWaitingDrinkConfirmation(false);
                worldController.hideInventory();
                worldController.drink();
            } else if (worldController.isWaitingHelpConfirmation()) {
                worldController.setWaitingHelpConfirmation(false);
                worldController.showHelp();
            }
            // After accepting, the balloon and both inventory selections are cleared whether or
            // not a flag was raised.
            worldController.clearCurrentDialogBalloonAndOptions();
            worldController.getInventory().cleanItemSelection();
            worldController.getInventory().cleanComponentSelection();
            AudioManager.playSound(SoundName.DIALOG_SELECTION, false);
        }else if(dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_CONFIRMATION_CANCEL_ICON).
                contains(screenLoc)){
            // Cancel clears the balloon and selections and resets the back, save and drink flags.
            worldController.clearCurrentDialogBalloonAndOptions();
            worldController.getInventory().cleanItemSelection();
            worldController.getInventory().cleanComponentSelection();
            worldController.setWaitingBackConfirmation(false);
            worldController.setWaitingSaveConfirmation(false);
            worldController.setWaitingDrinkConfirmation(false);

            AudioManager.playSound(SoundName.DESELECT_ITEM, false);
        }
    }

    /**
     * The balloon and tail entries are read without a null check, so they must be in the map. The
     * arrow entries are null-checked and may be missing. The balloon and tail are tested first, so
     * they take the tap if they overlap an arrow.
     */
    private void handleDialogOption(Vector2 screenLoc) {
        Map<String, Polygon> dialogBalloonBoundingBoxes = worldController.getCurrentDialogBalloon().getBoundingBoxes();
        if(dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_BALLOON).contains(screenLoc) ||
                dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_TAIL).contains(screenLoc)) {
            AudioManager.playSound(SoundName.DIALOG_SELECTION, false);
            worldController.selectCurrentDialogBalloon();
        }else if((dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_LEFT_ARROW) != null) &&
                dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_LEFT_ARROW).contains(screenLoc)) {
            AudioManager.playSound(SoundName.DIALOG_NAVIGATION, false);
            worldController.setPreviousDialogOption();
        }else if((dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_RIGHT_ARROW) != null) &&
                dialogBalloonBoundingBoxes.get(DialogBalloon.BOUNDING_BOX_RIGHT_ARROW).contains(screenLoc)) {
            AudioManager.playSound(SoundName.DIALOG_NAVIGATION, false);
            worldController.setNextDialogOption();
        }
    }

    /**
     * Advances the dialog currently playing to its next line.
     */
    private void handleDialogSkip() {
        worldController.skipCurrentDialog();
    }

    /**
     * Handles a tap while the inventory is shown, using world coordinates. A tap on Nika closes
     * the inventory and, if a movable item is selected, turns it into an ongoing USE interaction
     * that handleWorldInput applies to the next entity tapped. Other taps select, combine,
     * deselect or look at items and components, or page the item list.
     */
    private void handleInventoryInput(Vector2 worldLoc) {
        //Nika has been clicked in the inventory
        if(worldController.getInventory().clickedNika(worldLoc)){
            Item selectedItem = worldController.getInventory().getSelectedItem();
            // Static items are not carried out of the inventory, but the inventory still closes
            // and the component selection is cleared.
            if(selectedItem != null && !selectedItem.isStatic()){
                worldController.setOngoingInteraction(new InteractionIcon(InteractionName.USE.toString(), null, selectedItem));
                //Set the Item Clicked in the Inventory destination boundingBox
                worldController.updateItemToBeUsedBoundingBox();
            }
            worldController.getInventory().cleanComponentSelection();
            worldController.abortCurrentDialog();
            worldController.hideInventory();
            AudioManager.playSound(SoundName.DIALOG_SELECTION, false);
        }else {
            // Both lookups run on every tap, and when the point hits both an item and a component,
            // the item branch wins.
            Item clickedItem = worldController.getInventory().getClickedItem(worldLoc);
            ComponentItem clickedComponent = worldController.getInventory().getClickedComponent(worldLoc, worldController.getComponentItems());
            if (clickedItem != null) {
                // Key, USB, flask and badge are matched by name before any selection state is
                // checked, so they never combine with a selected component. Each one starts a USE
                // dialog and raises the matching waiting flag for the confirmation balloon.
                if (clickedItem.getName().equals(Inventory.INVENTORY_KEY)) {
                    worldController.interactWith(worldController.getPlayerCharacter(), clickedItem, null, InteractionName.USE);
                    worldController.setWaitingBackConfirmation(true);
                    worldController.getInventory().setSelectedItem(clickedItem);
                    AudioManager.playSound(SoundName.SELECT_ITEM, false);

                }else if (clickedItem.getName().equals(Inventory.INVENTORY_USB)) {
                    worldController.interactWith(worldController.getPlayerCharacter(), clickedItem, null, InteractionName.USE);
                    worldController.setWaitingSaveConfirmation(true);
                    worldController.getInventory().setSelectedItem(clickedItem);
                    AudioManager.playSound(SoundName.SELECT_ITEM, false);
                }else if (clickedItem.getName().equals(Inventory.INVENTORY_HIP_FLASK)) {
                    worldController.interactWith(worldController.getPlayerCharacter(), clickedItem, null, InteractionName.USE);
                    worldController.setWaitingDrinkConfirmation(true);
                    worldController.getInventory().setSelectedItem(clickedItem);
                    AudioManager.playSound(SoundName.SELECT_ITEM, false);
                }else if (clickedItem.getName().equals(Inventory.INVENTORY_BADGE)) {
                    worldController.interactWith(worldController.getPlayerCharacter(), clickedItem, null, InteractionName.USE);
                    worldController.setWaitingHelpConfirmation(true);
                    worldController.getInventory().setSelectedItem(clickedItem);
                    AudioManager.playSound(SoundName.SELECT_ITEM, false);
                }else if(worldController.getInventory().getSelectedComponent() != null){
                    if(worldController.getInventory().getSelectedItem() != null){
                        //An item and a component are already selected, skip to the next line
                        handleDialogSkip();
                    }else {
                        worldController.getInventory().setSelectedItem(clickedItem);
                        worldController.interactWith(worldController.getPlayerCharacter(), worldController.getInventory().getSelectedComponent(), clickedItem, InteractionName.USE);
                        AudioManager.playSound(SoundName.SELECT_ITEM, false);
                    }
                }else if(clickedItem == worldController.getInventory().getSelectedItem()){
                    if(worldController.getCurrentDialogBalloon() != null){
                        worldController.abortCurrentDialog();
                    }
                    worldController.getInventory().cleanItemSelection();
                    AudioManager.playSound(SoundName.DESELECT_ITEM, false);
                }else {
                    // A new item with nothing to combine it with is selected and described through
                    // LOOK.
                    worldController.getInventory().setSelectedItem(clickedItem);
                    worldController.interactWith(worldController.getPlayerCharacter(), clickedItem, null, InteractionName.LOOK);
                    AudioManager.playSound(SoundName.SELECT_ITEM, false);
                }
            } else if (clickedComponent != null) {
                // This mirrors the item branch with the roles swapped: here the component is the
                // target and the selected item the tool.
                if(worldController.getInventory().getSelectedItem() != null){
                    if(worldController.getInventory().getSelectedComponent() != null){
                        //An item and a component are already selected, skip to the next line
                        handleDialogSkip();
                    }else {
                        worldController.getInventory().setSelectedComponent(clickedComponent, worldController.getComponentItems());
                        worldController.interactWith(worldController.getPlayerCharacter(), clickedComponent, worldController.getInventory().getSelectedItem(), InteractionName.USE);
                        AudioManager.playSound(SoundName.SELECT_COMPONENT, false);
                    }
                }else if(clickedComponent == worldController.getInventory().getSelectedComponent()){
                    if(worldController.getCurrentDialogBalloon() != null){
                        worldController.abortCurrentDialog();
                    }
                    worldController.getInventory().cleanComponentSelection();
                } else {
                    worldController.getInventory().setSelectedComponent(clickedComponent, worldController.getComponentItems());
                    worldController.interactWith(worldController.getPlayerCharacter(), clickedComponent, null, InteractionName.LOOK);
                    AudioManager.playSound(SoundName.SELECT_COMPONENT, false);
                }
            } else {
                //Check if the click has been done over an inventory arrow
                if(!worldController.getInventory().updateItemListIfArrowClicked(worldLoc)) {
                    if(worldController.getCurrentDialogBalloon() != null) {
                        //If a dialog is playing, skip to the next line
                        handleDialogSkip();
                    } else {
                        worldController.getInventory().cleanComponentSelection();
                        worldController.getInventory().cleanItemSelection();
                    }
                }
            }

        }
    }

    /**
     * While a dialog plays, a world tap only skips its line. Otherwise interaction icons are
     * checked before entities, so an icon drawn over an entity takes the tap.
     */
    private void handleWorldInput(Vector2 worldLoc, Vector2 screenLoc) {
        if(worldController.getCurrentDialogBalloon() != null) {
            //If a dialog is playing, skip to the next line
            handleDialogSkip();
        }else {
            InteractionIcon ongoingInteraction = worldController.getOngoingInteraction();
            InteractionIcon clickedInteractionIcon = clickedOnEntityInteractionIcon(worldController.getCurrentInteractionIcons(), worldLoc);
            //Check if an interaction icon has been clicked
            if(clickedInteractionIcon != null){
                worldController.interactWith(worldController.getPlayerCharacter(), clickedInteractionIcon.getAssociatedEntity(),
                        null, InteractionName.valueOf(clickedInteractionIcon.getName()));
                worldController.clearCurrentInteractionIcons();
                AudioManager.playSound(SoundName.DIALOG_SELECTION, false);
            } else {
                //Clear current interaction icons
                worldController.clearCurrentInteractionIcons();
                //Drop the ongoing interaction if its item has been clicked
                if(ongoingInteraction != null && worldController.getItemToBeUsedBoundingBox().contains(worldLoc)){
                    worldController.clearOngoingInteraction();
                    AudioManager.playSound(SoundName.DESELECT_ITEM, false);
                }else {
                    //Check if an interactive entity has been clicked
                    InteractiveEntity clickedEntity = clickedOnEntity(worldController.getInteractiveEntities(), worldLoc);
                    if (clickedEntity != null) {
                        // Entity names are compared with the lowercase enum name, so NIKA matches
                        // an entity named "nika". Tapping the player opens the inventory and drops
                        // any pending use.
                        if(clickedEntity.getName().equals(CharacterName.NIKA.toString().toLowerCase())) {
                            //Show the inventory
                            worldController.getPlayerCharacter().stopMoving();

                            worldController.clearOngoingInteraction();
                            worldController.showInventory(true);
                            AudioManager.playSound(SoundName.DIALOG_SELECTION, false);
                        }else if(ongoingInteraction != null && ongoingInteraction.getName().equals(InteractionName.USE.toString())) {
                            if(clickedEntity instanceof Gate){
                                worldController.getPlayerCharacter().stopMoving();
                                worldController.clearOngoingInteraction();
                                worldController.showInteractionIcons(clickedEntity);
                                AudioManager.playSound(SoundName.DIALOG_NAVIGATION, false);
                            }else {
                                worldController.interactWith(worldController.getPlayerCharacter(), ongoingInteraction.getAssociatedEntity(), clickedEntity, InteractionName.USE);
                                AudioManager.playSound(SoundName.DIALOG_SELECTION, false);
                            }
                        }else {
                            worldController.showInteractionIcons(clickedEntity);
                            AudioManager.playSound(SoundName.DIALOG_NAVIGATION, false);
                        }
                    } else {
                        //Move the PlayerCharacter to the clicked worldLoc
                        worldController.moveCharacterTo(worldLoc, checkDoubleTap());

                        lastTapTimestamp = TimeUtils.millis();
                    }
                }
            }
        }
    }

    /**
     * Keyboard, mouse-move, scroll and drag events return false, so they are not consumed and
     * reach any later processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Returning true claims the press so later processors do not receive it. All action happens on
     * release in touchUp.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Routes a release in priority order: cutscene, option balloon, confirmation balloon, then the
     * inventory or the world when no sequence is playing. While a sequence plays, only dialog
     * skipping is allowed. Every path returns true, so releases are always consumed.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        //We don't care about non 0 pointers
        if(pointer != 0) return true;

        //Click inputs will be ignored while a fade effect is playing or the game is ending
        if(worldController.isFading() || worldController.isEnding()) return true;

        //Get the screen and world locations of the click
        Vector2 screenLoc = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
        // This can return null, and then the tap is ignored but still consumed.
        Vector2 worldLoc = worldController.screenToWorldLocation(screenLoc);

        //Check if a valid world location is set
        if(worldLoc != null) {
            if(worldController.isPlayingCutscene()) {
                handleCutsceneInput();
            }else if(worldController.getCurrentDialogBalloon() != null &&
                    worldController.getCurrentDialogBalloon().isAnOption()) {
                handleDialogOption(screenLoc);
            }else if(worldController.getCurrentDialogBalloon() != null &&
                    worldController.getCurrentDialogBalloon().needsConfirmation()) {
                handleDialogConfirmation(screenLoc);
            }else if(!worldController.isPlayingSequence()) {
                //Check if the inventory is being displayed
                if(worldController.showingInventory()) {
                    handleInventoryInput(worldLoc);
                }else {
                    handleWorldInput(worldLoc, screenLoc);
                }
            }else {
                //The mouse has been clicked while a sequence was playing
                if(worldController.getCurrentDialogBalloon() != null){
                    //If a dialog is playing, skip to the next line
                    handleDialogSkip();
                }
            }
        }
        return true;
    }
}
