/*
 * Plays the shipped game data headless through GameDriver, mostly by starting a game past its
 * intro, walking to the corridor and talking to agatha through her option menus. Some tests build
 * actions or dialogs directly from inline JSON and drive them with start, skip and update, without
 * clicks. The save is reset after each test, so GameDriver.play and the next test's new game never
 * pick up progress from an earlier one.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Json;
import com.zenlebex.psychotic.mechanika.GdxTestSupport;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.GameDriver;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.MusicName;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.screens.MenuScreen;
import com.zenlebex.psychotic.mechanika.world.World;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.zenlebex.psychotic.mechanika.GameDriver.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/** Dialog lines and options, scripted sequences, the cutscene and the end, on the shipped data. */
public class DialogAndSequenceTest {

    /**
     * Without this a save written here would let GameDriver.play continue it in a later test.
     */
    @After
    public void cleanSave() {
        InfoManager.resetGame();
    }

    private static GameDriver inTheCorridor() throws Exception {
        GameDriver game = GameDriver.started();
        game.goToTheCorridor();
        return game;
    }

    /**
     * Null when no balloon is up, so a comparison with line() is false rather than throwing.
     */
    private static String balloonText(GameDriver game) {
        DialogBalloon balloon = game.controller.getCurrentDialogBalloon();
        return balloon == null ? null : balloon.getDialogText();
    }

    /** Taps through spoken lines until an option menu is offered again or the talk ends. */
    private static void tapLines(GameDriver game) throws InterruptedException {
        // At most 20 taps, each followed by 14 frames of about 0.23 s; stops as soon as an option
        // menu shows or the balloon is gone.
        for (int i = 0; i < 20 && game.controller.getCurrentDialogBalloon() != null
                && !game.controller.getCurrentDialogBalloon().isAnOption(); i++) {
            game.click(640, 80);
            game.frames(14);
        }
    }

    /** Taps through the talk until no balloon is left; tells whether the line was shown on the way. */
    private static boolean tapUntilTheTalkEnds(GameDriver game, String key) throws InterruptedException {
        boolean shown = false;
        for (int i = 0; i < 20 && game.controller.getCurrentDialogBalloon() != null; i++) {
            // Checked before each tap, so a line shown only for one step still counts.
            shown |= line(key).equals(balloonText(game));
            game.click(640, 80);
            game.frames(14);
        }
        return shown;
    }

    /**
     * After the gift, the flags, the gift's place in the corridor and agatha's mood are checked;
     * then her whole menu is browsed with the right arrow to prove the ask_gift option is gone.
     */
    @Test
    public void optionWithSetsAndResponseSetsRunsItsSequenceAndIsRemoved() throws Exception {
        GameDriver game = GameDriver.started();

        game.getGiftFromAgatha();

        assertTrue(game.world.getVariables().get("askedGift"));
        assertTrue(game.world.getVariables().get("gotGift"));
        Item gift = game.world.getItems().get("gift");
        assertEquals("allens_corridor", gift.getCurrentStage());
        assertTrue(gift.isVisible());
        assertTrue(gift.isInteractivityEnabled());
        assertEquals("happy", game.world.getCharacters().get("agatha").getMood());
        assertTrue(game.world.getCharacters().get("agatha").isInteractivityEnabled());

        game.interact("agatha", InteractionName.TALK);
        game.awaitChoice();
        while (true) {
            assertFalse(line("ask_gift").equals(balloonText(game)));
            // The last option has no right-arrow box, which ends the browse.
            if (game.controller.getCurrentDialogBalloon().getBoundingBoxes().get(DialogBalloon.BOUNDING_BOX_RIGHT_ARROW) == null) {
                break;
            }
            game.clickBalloon(DialogBalloon.BOUNDING_BOX_RIGHT_ARROW);
        }
    }

    @Test
    public void responsesBranchesAndBackOptionsLeadThroughTheTree() throws Exception {
        GameDriver game = inTheCorridor();
        game.interact("agatha", InteractionName.TALK);

        game.choose("chat");
        tapLines(game);
        assertTrue(game.controller.getCurrentDialogBalloon().isAnOption());

        game.choose("questions");
        tapLines(game);
        // The questions branch opens its own menu on ask_robot; the option one step right leads
        // back up to a menu showing questions again.
        assertEquals(line("ask_robot"), balloonText(game));
        game.clickBalloon(DialogBalloon.BOUNDING_BOX_RIGHT_ARROW);
        game.clickBalloon(DialogBalloon.BOUNDING_BOX_BALLOON);
        assertTrue(game.controller.getCurrentDialogBalloon().isAnOption());
        assertFalse(line("ask_robot").equals(balloonText(game)));
        assertEquals(line("questions"), balloonText(game));

        game.choose("more");
        // The more option leads to agatha_more_line and then the talk ends.
        assertTrue(tapUntilTheTalkEnds(game, "agatha_more_line"));
    }

    @Test
    public void branchWithoutResponseEndsItsThreadAndFollowsTheBranch() throws Exception {
        GameDriver game = inTheCorridor();
        game.interact("agatha", InteractionName.TALK);

        // Picking story must end its thread yet still reach the line of the branch it follows.
        game.choose("story");

        assertTrue(tapUntilTheTalkEnds(game, "agatha_more_line"));
        assertNull(game.controller.getCurrentDialogBalloon());
    }

    @Test
    public void dialogTriggeredSequenceSendsNikaBackToHerRoom() throws Exception {
        GameDriver game = inTheCorridor();
        game.interact("agatha", InteractionName.TALK);

        // The go_back option triggers a sequence that moves Nika; the stage change is awaited
        // because it follows a fade.
        game.choose("go_back");
        game.tapThrough(10);

        game.until(() -> "allens_nikas_bedroom".equals(game.controller.getCurrentStage()), 10);
        assertEquals("allens_nikas_bedroom", game.world.getCharacters().get("nika").getCurrentStage());
    }

    @Test
    public void endOfTheGameShowsTheEndingAndOpensTheMenuOnTheCredits() throws Exception {
        GameDriver game = inTheCorridor();
        game.interact("agatha", InteractionName.TALK);

        // The finish option must start the ending and, within 12 s, hand over to the menu screen.
        game.choose("finish");
        game.tapThrough(10);
        game.until(game.controller::isEnding, 5);

        game.until(() -> game.game.getScreen() instanceof MenuScreen, 12);
    }

    @Test
    public void carriedScrewdriverFixesTheRobotAndUnlocksTheAchievementOnce() throws Exception {
        GameDriver game = GameDriver.started();
        // Looking at the robot first sets it to broken, the status the repair needs.
        game.interact("robot", InteractionName.LOOK);
        game.tapThrough(15);
        assertEquals("broken", game.world.getItems().get("robot").getStatus());
        game.interact("screwdriver", InteractionName.TAKE);
        game.seconds(3);
        assertEquals("inventory", game.world.getItems().get("screwdriver").getCurrentStage());

        // Opens the backpack, picks the screwdriver in the first slot, taps through its look line
        // and taps Nika's place to close the backpack, leaving the screwdriver carried.
        game.clickNika();
        game.click(274, 365);
        game.tapThrough(3);
        game.click(101, 181);
        assertNotNull(game.controller.getOngoingInteraction());
        // Drops the carried screwdriver at world point (3.0, 1.2), where the robot is hit.
        game.clickWorld(3.0f, 1.2f);
        game.seconds(2);
        game.tapThrough(15);

        assertEquals("fixed", game.world.getItems().get("robot").getStatus());
        assertEquals("not_available", game.world.getItems().get("screwdriver").getCurrentStage());
        verify(game.services).unlockAchievement("robot_fixer");

        // Walks away and looks at the robot again; its stage becomes to_spawn, and times(1) proves
        // the achievement is not unlocked a second time.
        game.clickWorld(1.5f, 0.5f);
        game.seconds(3);
        game.interact("robot", InteractionName.LOOK);
        game.tapThrough(15);
        assertEquals("to_spawn", game.world.getItems().get("robot").getCurrentStage());
        verify(game.services, times(1)).unlockAchievement("robot_fixer");
    }

    /**
     * Builds the action list of every component of every sequence alternative in the data; the set
     * of types used must be every ActionType except ANY.
     */
    @Test
    public void everySequenceOfTheDataBuildsAndAllActionTypesAreUsed() throws Exception {
        GameDriver game = GameDriver.started();
        Set<ActionType> used = EnumSet.noneOf(ActionType.class);
        for (String name : game.world.getSequenceAlternatives().keySet()) {
            for (Sequence sequence : game.world.getSequenceAlternatives().get(name).getSequenceAlternatives()) {
                for (SequenceComponent component : sequence.getComponents()) {
                    for (Action action : component.getActionSequence(game.world, true).getActionList()) {
                        used.add(action.getActionType());
                    }
                }
            }
        }
        assertEquals(EnumSet.complementOf(EnumSet.of(ActionType.ANY)), used);
    }

    @Test
    public void startMusicFadesInWithItsFadeInTime() throws Exception {
        GameDriver game = GameDriver.started();
        // Stops any music first, so the fade asserted below is the one this action starts.
        AudioManager.stopMusic(0);
        StartMusicAction action = new StartMusicAction(game.controller.getPlayerCharacter(), MusicName.END, 2f, 1f, true);
        action.start();
        // Zero seconds only runs the start of the action; the 0.6 s that follow let queued
        // runnables set the fade.
        action.update(0);
        game.seconds(0.6f);

        // fadeInTime is private and static, so reflection with a null owner reads it; it must
        // equal the action's 1f argument.
        Field fadeInTime = AudioManager.class.getDeclaredField("fadeInTime");
        fadeInTime.setAccessible(true);
        assertEquals(1f, fadeInTime.getFloat(null), 0f);
    }

    @Test
    public void changingTheMusicReleasesTheTrackBefore() throws Exception {
        GdxTestSupport.boot();
        MechaNika.AUDIO_ENABLED = true;
        Audio audio = Gdx.audio;
        Music first = mock(Music.class);
        // A mocked Audio hands out first for the first track and fresh mocks after it, so only the
        // first track's disposal is checked.
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenReturn(first, mock(Music.class), mock(Music.class));
        try {
            for (MusicName music : new MusicName[] {MusicName.END, MusicName.MENU, MusicName.END}) {
                AudioManager.playMusic(music, 0, 0, true);
                // 30 runnable passes of about 16 ms each give the queued music change about half a
                // second to happen.
                for (int i = 0; i < 30; i++) {
                    GdxTestSupport.app.executeRunnables();
                    Thread.sleep(16);
                }
            }
            verify(first).dispose();
        } finally {
            // Restores the real audio even when the check fails, so later tests keep working
            // sound.
            Gdx.audio = audio;
        }
    }

    @Test
    public void aRestartedDialogShowsItsResponseAgainAndAnOptionsOnlyNodeThatEndsItsThreadFinishes() throws Exception {
        GameDriver game = GameDriver.started();
        Character nika = game.controller.getPlayerCharacter();
        Json json = new Json();
        List<String> started = new ArrayList<>();

        // A one-line dialog whose single response fires the reply sequence on START; running it
        // twice proves the response is shown again on a restart.
        ShowDialogAction chat = new ShowDialogAction(nika, nika, json.fromJson(Dialog.class, "{alternatives:[{messages:[chat]}],"
                + "responses:[{alternatives:[{messages:[chat_reply]}],sequenceTriggers:[{name:reply,when:START}]}]}"), false, game.world.getVariables());
        chat.addSequenceStartEventListener(event -> started.add(event.getSequenceName()));
        for (int run = 0; run < 2; run++) {
            chat.start();
            // Up to 10 skip and update steps per run, stopping once the action is no longer
            // running.
            for (int i = 0; i < 10 && chat.running; i++) {
                chat.skip();
                chat.update(0.1f);
            }
        }
        assertEquals(List.of("reply", "reply"), started);

        started.clear();
        // A node with only options and a response that ends the thread; three updates must finish
        // it after firing the menu trigger once.
        ShowDialogAction menu = new ShowDialogAction(nika, nika, json.fromJson(Dialog.class, "{options:[{alternatives:[{messages:[bye]}]}],"
                + "sequenceTriggers:[{name:menu,when:START}],responses:[{endOfThread:true}]}"), false, game.world.getVariables());
        menu.addSequenceStartEventListener(event -> started.add(event.getSequenceName()));
        menu.start();
        for (int i = 0; i < 3; i++) {
            menu.update(0.1f);
        }
        assertFalse(menu.running);
        assertEquals(List.of("menu"), started);
    }

    @Test
    public void firstDialogAndResponseWhoseConditionsHoldAreTaken() throws Exception {
        GameDriver game = GameDriver.started();
        World world = game.world;
        // The first look dialog for agatha whose conditions hold is taken; setting gotGift
        // switches it to the happy variant.
        assertEquals("look_agatha", world.getDialog("look", "agatha", null, world.getVariables())
                .getNextAlternative(false).getMessages().get(0));
        world.updateVariable("gotGift", true);
        assertEquals("look_agatha_happy", world.getDialog("look", "agatha", null, world.getVariables())
                .getNextAlternative(false).getMessages().get(0));

        Dialog dialog = new Json().fromJson(Dialog.class, "{alternatives:[{messages:[q]}],responses:["
                + "{conditions:{gotGift:false},alternatives:[{messages:[no]}]},{alternatives:[{messages:[yes]}]}]}");
        // A copy, so changing gotGift below does not touch the world's own variables.
        Map<String, Boolean> variables = new HashMap<>(world.getVariables());
        // gotGift is true here, so the first response's condition fails and the unconditioned
        // second one answers; with false the first one matches and wins.
        assertEquals("yes", dialog.getResponseMatchingConditions(variables).getNextAlternative(false).getMessages().get(0));
        variables.put("gotGift", false);
        assertEquals("no", dialog.getResponseMatchingConditions(variables).getNextAlternative(false).getMessages().get(0));
    }
}
