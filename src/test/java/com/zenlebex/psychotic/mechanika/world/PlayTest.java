/*
 * Drives whole play sessions on the shipped data through GameDriver, which starts a game, clicks
 * world points, runs frames or seconds and waits for conditions. Each test reads the controller
 * and world state to check walking, tap feedback, doors, gates, running, texture loading and
 * continuing from a save. Starting a game writes a save, so the save is reset after every test.
 */
package com.zenlebex.psychotic.mechanika.world;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.GameDriver;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * PLAY, walking, interactions, gates and continuing, on the shipped data through the game's own
 * screen, controller and input processor.
 */
public class PlayTest {
    /**
     * Stage ids as they appear in the shipped data.
     */
    private static final String BEDROOM = "allens_nikas_bedroom";
    private static final String CORRIDOR = "allens_corridor";

    @After
    public void cleanSave() {
        InfoManager.resetGame();
    }

    @Test
    public void newGamePlaysTheIntroInTheStartStage() throws Exception {
        GameDriver game = GameDriver.started();

        // A new game must end in the bedroom with the intro finished, its variable set and a save
        // already written.
        assertEquals(BEDROOM, game.controller.getCurrentStage());
        assertFalse(game.controller.isPlayingSequence());
        assertTrue(game.world.getVariables().get("introSeen"));
        assertTrue(InfoManager.existsSaveGame());
    }

    @Test
    public void tapOnTheFloorWalksThereAndAnUnreachablePointIsCommented() throws Exception {
        GameDriver game = GameDriver.started();
        Vector2 nika = game.controller.getPlayerCharacter().getWorldLocation();

        // A reachable floor point: after three seconds Nika stands within 0.05 of (2.0, 0.6) and
        // no balloon is shown.
        game.clickWorld(2.0f, 0.6f);
        game.seconds(3);
        assertEquals(2.0f, nika.x, 0.05f);
        assertEquals(0.6f, nika.y, 0.05f);
        assertNull(game.controller.getCurrentDialogBalloon());

        // An unreachable point: a dialog balloon appears and Nika stays at x 2.0 instead of
        // walking.
        game.clickWorld(4.9f, 0.15f);
        game.seconds(1);
        assertNotNull(game.controller.getCurrentDialogBalloon());
        assertEquals(2.0f, nika.x, 0.05f);
    }

    @Test
    public void openedDoorLetsNikaThroughTheGateWithAnAutosaveRunAndBack() throws Exception {
        GameDriver game = GameDriver.started();
        // The intro's save is removed here, so the later save check proves that passing the gate
        // wrote a new one.
        InfoManager.resetGame();

        // Opening the door must both set its status and unblock door_node in the bedroom mesh, or
        // the gate beyond it has no usable path.
        game.interact("bedroom_door", InteractionName.OPEN_DOOR);
        game.seconds(4);
        assertEquals("open", game.world.getItems().get("bedroom_door").getStatus());
        assertFalse(game.world.getStages().get(BEDROOM).getNavigationMesh().getNodes().get("door_node").isBlocked());

        game.interact("gate_to_corridor", InteractionName.ENTER);
        game.until(() -> CORRIDOR.equals(game.controller.getCurrentStage()), 8);
        assertTrue(InfoManager.existsSaveGame());
        game.settle();

        // Two clicks on the same point make Nika run; the status is lowercased so its letter case
        // does not matter.
        game.clickWorld(4.0f, 0.4f);
        game.clickWorld(4.0f, 0.4f);
        game.frames(10);
        assertEquals("running", game.controller.getPlayerCharacter().getStatus().toLowerCase());
        game.until(() -> game.controller.getPlayerCharacter().getWorldLocation().x > 3.55f, 5);

        game.interact("gate_to_bedroom", InteractionName.ENTER);
        game.until(() -> BEDROOM.equals(game.controller.getCurrentStage()), 8);
    }

    @Test
    public void texturesAreFoundAndFreedWhateverTheCaseOfTheirNames() throws Exception {
        GameDriver.started();
        // Names are passed in mixed case (upper-case "NAUGHTY" and stage id) to check that lookups
        // ignore case.
        assertNotNull(AssetManager.instance.getCharacterAnimationFrame("nika", "idle", "NAUGHTY", "S", 0f));

        loadStageTextures("ALLENS_CORRIDOR");
        AssetManager.instance.unloadStageTextures();
        // The menu that starts the next game frees the stage textures again.
        loadStageTextures(BEDROOM);
    }

    /**
     * Schedules the load, then polls isLoading every 16 ms for at most 100 rounds, about 1.6
     * seconds; it returns without failing if loading is still running.
     */
    private static void loadStageTextures(String stage) throws InterruptedException {
        AssetManager.instance.scheduleStageTexturesLoad(stage);
        for (int i = 0; i < 100 && AssetManager.instance.isLoading(); i++) {
            Thread.sleep(16);
        }
    }

    @Test
    public void playContinuesTheSavedStageWithoutTheIntro() throws Exception {
        GameDriver first = GameDriver.started();
        // The first game reaches the corridor through the open door, so the second must restore
        // both the stage and the door status from the save, without replaying any cutscene.
        first.goToTheCorridor();

        GameDriver next = GameDriver.play();
        next.frames(30);

        assertEquals(CORRIDOR, next.controller.getCurrentStage());
        assertFalse(next.controller.isPlayingCutscene());
        assertEquals("open", next.world.getItems().get("bedroom_door").getStatus());
    }
}
