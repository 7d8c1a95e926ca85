/*
 * Plays backpack actions on a new game headless: opening and closing it, selecting and looking at
 * items, scrolling, carrying an item, and accepting or cancelling the questions that some items
 * ask. Each test starts from GameDriver.started, and the save is reset afterwards so no test
 * inherits another's progress. The int pairs are y-down window pixels handed to GameDriver.click.
 */
package com.zenlebex.psychotic.mechanika.inventory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.GameDriver;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.screens.MenuScreen;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The backpack jobs on the shipped data, clicked in window pixels through the game's input
 * processor. The pixel places follow the inventory's own layout fractions on the 1280x720 window.
 */
public class InventoryTest {
    /**
     * Nika's place while the backpack is open; tapping it closes the backpack.
     */
    private static final int[] NIKA = {101, 181};
    private static final int[] KEY = {524, 202};
    private static final int[] USB = {398, 194};
    private static final int[] FLASK = {93, 485};
    private static final int[] BADGE = {278, 227};
    /**
     * The first slot of the item grid, where the screwdriver lands once it is taken.
     */
    private static final int[] SLOT_0 = {274, 365};
    /**
     * Cells of the component list, shown only once the list has been obtained.
     */
    private static final int[] PART_01 = {783, 127};
    private static final int[] PART_02 = {959, 127};
    private static final int[] PART_06 = {1137, 289};
    private static final int[] ARROW_DOWN = {177, 644};
    /**
     * A place with nothing on it, used to show that a cancelled question leaves no action behind.
     */
    private static final int[] EMPTY = {420, 600};

    @After
    public void cleanSave() {
        InfoManager.resetGame();
    }

    private static void click(GameDriver game, int[] place) throws InterruptedException {
        game.click(place[0], place[1]);
    }

    private static void confirm(GameDriver game, String box) throws InterruptedException {
        // Waits until the balloon is a menu or a confirmation, then clicks its accept or cancel
        // icon.
        game.awaitChoice();
        game.clickBalloon(box);
    }

    /** A new game in which the backpack item at that place was tapped and its question accepted. */
    private static GameDriver accepted(int[] place) throws Exception {
        GameDriver game = GameDriver.started();
        game.clickNika();
        click(game, place);
        confirm(game, DialogBalloon.BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON);
        return game;
    }

    /**
     * Three seconds give Nika time to walk to the screwdriver and put it into the backpack.
     */
    private static GameDriver withScrewdriver() throws Exception {
        GameDriver game = GameDriver.started();
        game.interact("screwdriver", InteractionName.TAKE);
        game.seconds(3);
        return game;
    }

    @Test
    public void tapOnNikaOpensAndClosesTheBackpack() throws Exception {
        GameDriver game = GameDriver.started();

        game.clickNika();
        assertTrue(game.controller.showingInventory());
        click(game, NIKA);
        // A second tap on Nika's place must close what the first tap on Nika opened.
        assertFalse(game.controller.showingInventory());
    }

    @Test
    public void itemIsSelectedAndLookedAtThenDeselected() throws Exception {
        GameDriver game = withScrewdriver();
        Item screwdriver = game.world.getItems().get("screwdriver");
        game.clickNika();

        click(game, SLOT_0);
        assertTrue(screwdriver.isSelected());
        assertEquals(GameDriver.line("look_screwdriver_1"), game.controller.getCurrentDialogBalloon().getDialogText());
        // Tapping the selected item again deselects it and removes its balloon.
        click(game, SLOT_0);

        assertFalse(screwdriver.isSelected());
        assertNull(game.controller.getCurrentDialogBalloon());
    }

    @Test
    public void arrowsScrollTheGridPastNineItems() throws Exception {
        GameDriver game = withScrewdriver();
        Inventory inventory = game.controller.getInventory();
        for (int i = 0; i < 9; i++) {
            // The parsed root is an object, so child is the gift entry whose value says the item
            // stands in the inventory.
            JsonValue gift = new JsonReader().parse("{gift: {currentStage: inventory}}").child;
            inventory.addItem("extra_" + i, new Json().readValue(Item.class, gift));
        }
        game.clickNika();
        game.frames(2);
        // 720 minus y turns the click pixel into the y-up screen point that screenToWorldLocation
        // expects.
        Item topLeftBefore = inventory.getClickedItem(game.controller.screenToWorldLocation(
                new Vector2(SLOT_0[0], 720 - SLOT_0[1])));

        click(game, ARROW_DOWN);

        Item topLeftAfter = inventory.getClickedItem(game.controller.screenToWorldLocation(
                new Vector2(SLOT_0[0], 720 - SLOT_0[1])));
        assertNotNull(topLeftAfter);
        // With ten items the grid overflows nine slots, so the down arrow must bring a different
        // item into the first slot.
        assertFalse(topLeftBefore == topLeftAfter);
    }

    @Test
    public void carriedItemIsDroppedOnItselfAndRefusedByGates() throws Exception {
        GameDriver game = withScrewdriver();
        game.interact("bedroom_door", InteractionName.OPEN_DOOR);
        game.seconds(4);
        game.clickNika();
        click(game, SLOT_0);
        game.tapThrough(3);
        // Tapping Nika's place closes the backpack and leaves the selected screwdriver carried.
        click(game, NIKA);
        assertNotNull(game.controller.getOngoingInteraction());

        Vector2 carried = new Vector2();
        for (Vector2 vertex : game.controller.getItemToBeUsedBoundingBox().getVertices()) {
            carried.mulAdd(vertex, 0.25f);
        }
        // Clicking the centre of the carried item's own box drops it, ending the ongoing
        // interaction.
        game.clickWorld(carried.x, carried.y);
        assertNull(game.controller.getOngoingInteraction());

        game.clickNika();
        click(game, SLOT_0);
        game.tapThrough(3);
        click(game, NIKA);
        // Dropping the screwdriver on a gate does not use it; the click is taken as a normal tap
        // on the gate, which offers ENTER.
        game.clickWorld(4.55f, 1.5f);
        assertNull(game.controller.getOngoingInteraction());
        assertEquals("ENTER", game.controller.getCurrentInteractionIcons().get(0).getName());
    }

    @Test
    public void keyAcceptedGoesBackToTheMenu() throws Exception {
        GameDriver game = accepted(KEY);

        game.until(() -> game.game.getScreen() instanceof MenuScreen, 4);
    }

    @Test
    public void usbAcceptedSavesAndSaysSo() throws Exception {
        GameDriver game = GameDriver.started();
        // The save is reset after the game has started, so a save found below can only come from
        // the USB.
        InfoManager.resetGame();
        game.clickNika();
        click(game, USB);
        confirm(game, DialogBalloon.BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON);
        game.frames(5);

        assertTrue(InfoManager.existsSaveGame());
        assertEquals(GameDriver.line("saved"), game.controller.getCurrentDialogBalloon().getDialogText());
    }

    @Test
    public void flaskAcceptedDrinksAndGivesTheClue() throws Exception {
        GameDriver game = accepted(FLASK);

        assertFalse(game.controller.showingInventory());
        // Accepting the flask closes the backpack, sets Nika drinking, then shows the clue with a
        // naughty mood; after the clue her mood is cleared.
        game.until(() -> "drinking".equalsIgnoreCase(game.controller.getPlayerCharacter().getStatus()), 3);
        game.until(() -> game.controller.getCurrentDialogBalloon() != null, 3);
        assertEquals(GameDriver.line("clue_robot"), game.controller.getCurrentDialogBalloon().getDialogText());
        assertEquals("naughty", game.controller.getPlayerCharacter().getMood());
        assertTrue(game.world.getVariables().get("gotDrunk"));
        game.tapThrough(5);
        assertNull(game.controller.getPlayerCharacter().getMood());
    }

    @Test
    public void badgeAcceptedReviewsTheTutorial() throws Exception {
        GameDriver game = accepted(BADGE);
        game.frames(10);

        assertFalse(game.controller.showingInventory());
        assertEquals(GameDriver.line("tutorial"), game.controller.getCurrentDialogBalloon().getDialogText());
        // Once the tutorial lines end, the badge is no longer selected.
        game.tapThrough(5);
        assertFalse(game.world.getItems().get("badge").isSelected());
    }

    @Test
    public void cancelledConfirmationLeavesNothingPending() throws Exception {
        GameDriver game = GameDriver.started();
        game.clickNika();
        click(game, KEY);
        confirm(game, DialogBalloon.BOUNDING_BOX_CONFIRMATION_CANCEL_ICON);

        assertNull(game.controller.getCurrentDialogBalloon());
        assertFalse(game.controller.isWaitingBackConfirmation());
        assertNull(game.controller.getInventory().getSelectedItem());
        // A tap on empty space plus two seconds must not reach the menu, so the key's cancelled
        // action was not kept pending.
        click(game, EMPTY);
        game.seconds(2);
        assertFalse(game.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void componentListMatchesTheGiftAndKeepsItThroughTheSave() throws Exception {
        GameDriver game = withScrewdriver();
        // Taking the poster opens the backpack with the component list in it.
        game.interact("tesla_poster", InteractionName.TAKE);
        game.until(() -> game.controller.showingInventory(), 5);
        game.tapThrough(5);
        assertTrue(game.controller.hasComponentList());
        Inventory inventory = game.controller.getInventory();

        click(game, PART_06);
        // A tap on a part selects the world's own component object; a second tap clears the
        // selection.
        assertSame(game.world.getComponent("part_06"), inventory.getSelectedComponent());
        click(game, PART_06);
        assertNull(inventory.getSelectedComponent());

        click(game, PART_02);
        // A part used with the screwdriver only gets the nothing_to_say line.
        click(game, SLOT_0);
        game.seconds(1);
        assertEquals(GameDriver.line("nothing_to_say"), game.controller.getCurrentDialogBalloon().getDialogText());
        game.tapThrough(5);
        // Tapping the key drops the selected component before its question is cancelled, and a tap
        // on Nika's place closes the backpack.
        click(game, KEY);
        assertNull(inventory.getSelectedComponent());
        confirm(game, DialogBalloon.BOUNDING_BOX_CONFIRMATION_CANCEL_ICON);
        click(game, NIKA);

        game.getGiftFromAgatha();
        game.interact("gift", InteractionName.TAKE);
        game.seconds(3);
        game.clickNika();
        // Using part_01 with the item in the first slot achieves the part, uses up the gift and
        // clears the selection.
        click(game, PART_01);
        game.tapThrough(3);
        click(game, SLOT_0);
        game.tapThrough(5);

        assertEquals("achieved", game.world.getComponent("part_01").getStatus());
        assertNull(inventory.getSelectedComponent());
        assertEquals("not_available", game.world.getItems().get("gift").getCurrentStage());
        click(game, USB);
        confirm(game, DialogBalloon.BOUNDING_BOX_CONFIRMATION_ACCEPT_ICON);
        // Saves through the USB, then GameDriver.play continues from that save; the part must
        // still be achieved.
        assertEquals("achieved", GameDriver.play().world.getComponent("part_01").getStatus());
    }
}
