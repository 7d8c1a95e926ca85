package com.zenlebex.psychotic.mechanika.inventory;

import com.zenlebex.psychotic.mechanika.GameDriver;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The backpack jobs on the shipped data, clicked in window pixels through the game's input
 * processor. Pixel places are the inventory's own layout fractions on the 1280x720 window.
 */
public class InventoryTest {
    static final int[] NIKA = {101, 181};
    static final int[] KEY = {524, 202};
    static final int[] USB = {398, 194};
    static final int[] FLASK = {93, 485};
    static final int[] BADGE = {278, 227};
    static final int[] SLOT_0 = {274, 365};
    static final int[] PART_01 = {783, 127};
    static final int[] PART_02 = {959, 127};
    static final int[] EMPTY = {600, 650};

    @After
    public void cleanSave() {
        InfoManager.resetGame();
    }

    static GameDriver startedGame() throws Exception {
        GameDriver game = GameDriver.newGame();
        game.until(game.controller::isPlayingCutscene, 5);
        game.tapThrough(20);
        game.settle();
        return game;
    }

    static void click(GameDriver game, int[] place) throws InterruptedException {
        game.click(place[0], place[1]);
    }

    static void accept(GameDriver game) throws InterruptedException {
        game.seconds(1.5f);
        game.clickWorld(0, 0);
    }

    @Test
    public void drinkFromTheFlask() throws Exception {
        GameDriver game = startedGame();
        game.clickWorld(1.0f, 1.0f);
        assertTrue(game.controller.showingInventory());
        click(game, FLASK);
        game.seconds(1.5f);
        game.click(118, 51);
        for (int i = 0; i < 12; i++) {
            game.seconds(0.5f);
            System.out.println("DBG " + i + " balloon=" + (game.controller.getCurrentDialogBalloon() == null ? null : game.controller.getCurrentDialogBalloon().getDialogText())
                + " status=" + game.controller.getPlayerCharacter().getStatus() + " mood=" + game.controller.getPlayerCharacter().getMood() + " inv=" + game.controller.showingInventory() + " seq=" + game.controller.isPlayingSequence());
        }
    }
}
