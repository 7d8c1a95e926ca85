package com.zenlebex.psychotic.mechanika;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.entities.InteractionIcon;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.input.PointAndClickInputProcessor;
import com.zenlebex.psychotic.mechanika.screens.GameScreen;
import com.zenlebex.psychotic.mechanika.screens.MenuScreen;
import com.zenlebex.psychotic.mechanika.services.GamePlatformServices;
import com.zenlebex.psychotic.mechanika.world.World;
import com.zenlebex.psychotic.mechanika.world.WorldController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

/**
 * Starts the game headless the way the menu's PLAY does and plays it frame by frame, with clicks
 * in window pixels (y down) handed to the game's own input processor.
 */
public class GameDriver {
    private static GameDriver last;
    public final MechaNika game;
    public final GamePlatformServices services = mock(GamePlatformServices.class);
    public final WorldController controller;
    public final World world;
    public final PointAndClickInputProcessor input;

    private GameDriver(boolean fromSave) throws Exception {
        // The program only starts a game from the menu, which frees the last game's textures.
        if (last == null) {
            AssetManager.instance.loadMenuTextures();
            AudioManager.loadSounds();
        } else if (last.game.getScreen() instanceof GameScreen) {
            last.game.setScreen(new MenuScreen(last.game, true, false));
        }
        last = this;
        game = new MechaNika(services);
        MechaNika.AUDIO_ENABLED = true;
        game.setScreen(new GameScreen(game, fromSave));
        controller = (WorldController) field(game.getScreen(), "worldController");
        world = (World) field(game.getScreen(), "world");
        input = new PointAndClickInputProcessor(controller);
    }

    /** A new game, after the menu's reset. */
    public static GameDriver newGame() throws Exception {
        GdxTestSupport.boot();
        InfoManager.resetGame();
        return new GameDriver(false);
    }

    /** The menu's PLAY: continues when a complete save exists. */
    public static GameDriver play() throws Exception {
        GdxTestSupport.boot();
        return new GameDriver(InfoManager.existsSaveGame());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Plays frames of 1/60 s in real time, so libGDX timers run too. */
    public void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            GdxTestSupport.app.executeRunnables();
            ((MockGraphics) Gdx.graphics).updateTime();
            game.render();
            Thread.sleep(16);
        }
    }

    public void seconds(float seconds) throws InterruptedException {
        frames((int) (seconds * 60));
    }

    public void until(BooleanSupplier condition, float maxSeconds) throws InterruptedException {
        for (int i = 0; i < maxSeconds * 60 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue("condition not reached in " + maxSeconds + " s", condition.getAsBoolean());
    }

    /** Waits for the stage textures and the fade-in that follows them. */
    public void settle() throws InterruptedException {
        until(() -> !controller.isFading() && !AssetManager.instance.isLoading(), 10);
        seconds(0.3f);
    }

    public void click(int x, int y) throws InterruptedException {
        input.touchDown(x, y, 0, 0);
        input.touchUp(x, y, 0, 0);
        frames(2);
    }

    /** Clicks the point of the world (interior units) that shows on the window at that place. */
    public void clickWorld(float x, float y) throws InterruptedException {
        Vector2 screen = controller.worldToScreenLocation(new Vector2(x, y));
        click(Math.round(screen.x), Math.round(GdxTestSupport.HEIGHT - screen.y));
    }

    /** Clicks an entity, then the icon of the interaction it offers. */
    public void interact(String entity, InteractionName interaction) throws InterruptedException {
        InteractiveEntity target = null;
        for (InteractiveEntity candidate : controller.getInteractiveEntities()) {
            if (candidate.getName().equals(entity)) {
                target = candidate;
            }
        }
        clickCentre(target);
        for (InteractionIcon icon : controller.getCurrentInteractionIcons()) {
            if (icon.getName().equals(interaction.toString())) {
                clickCentre(icon);
                return;
            }
        }
        throw new AssertionError(entity + " offers no " + interaction);
    }

    public void clickNika() throws InterruptedException {
        clickCentre(controller.getPlayerCharacter());
    }

    private void clickCentre(BaseEntity entity) throws InterruptedException {
        Vector2 centre = new Vector2();
        for (Vector2 vertex : entity.getBoundingBox().getVertices()) {
            centre.mulAdd(vertex, 0.25f);
        }
        clickWorld(centre.x, centre.y);
    }

    /**
     * Taps through dialog lines and cutscene captions until the scripted scene is over; between
     * lines it only waits, so no tap lands on the world.
     */
    public void tapThrough(float maxSeconds) throws InterruptedException {
        for (int i = 0; i < maxSeconds * 4 && (controller.isPlayingSequence() || controller.isPlayingCutscene()
                || controller.getCurrentDialogBalloon() != null); i++) {
            if (controller.isPlayingCutscene() || controller.getCurrentDialogBalloon() != null) {
                click(640, 80);
            }
            frames(14);
        }
    }

    /** Clicks the middle of one of the current balloon's boxes (option, arrows, accept, cancel). */
    public void clickBalloon(String box) throws InterruptedException {
        Vector2 centre = new Vector2();
        for (Vector2 vertex : controller.getCurrentDialogBalloon().getBoundingBoxes().get(box).getVertices()) {
            centre.mulAdd(vertex, 0.25f);
        }
        click(Math.round(centre.x), Math.round(GdxTestSupport.HEIGHT - centre.y));
    }

    /** Waits until the current balloon is an option menu or a confirmation. */
    public void awaitChoice() throws InterruptedException {
        until(() -> controller.getCurrentDialogBalloon() != null && (controller.getCurrentDialogBalloon().isAnOption()
                || controller.getCurrentDialogBalloon().needsConfirmation()), 10);
    }

    /** The shown text of a line key in the current language. */
    public static String line(String key) {
        return LanguageManager.instance.getDialogLine(key);
    }

    /** Browses the option menu with its right arrow and picks the option with that line. */
    public void choose(String key) throws InterruptedException {
        awaitChoice();
        while (controller.getCurrentDialogBalloon().getBoundingBoxes().get(DialogBalloon.BOUNDING_BOX_LEFT_ARROW) != null) {
            clickBalloon(DialogBalloon.BOUNDING_BOX_LEFT_ARROW);
        }
        for (int i = 0; i < 12 && !line(key).equals(controller.getCurrentDialogBalloon().getDialogText()); i++) {
            clickBalloon(DialogBalloon.BOUNDING_BOX_RIGHT_ARROW);
        }
        clickBalloon(DialogBalloon.BOUNDING_BOX_BALLOON);
    }

    /** Opens the bedroom door and goes through its gate to the corridor. */
    public void goToTheCorridor() throws InterruptedException {
        interact("bedroom_door", InteractionName.OPEN_DOOR);
        seconds(4);
        interact("gate_to_corridor", InteractionName.ENTER);
        until(() -> "allens_corridor".equals(controller.getCurrentStage()), 8);
        settle();
    }

    /** Talks to agatha in the corridor and takes her gift; the gift then stands in the corridor. */
    public void getGiftFromAgatha() throws InterruptedException {
        goToTheCorridor();
        interact("agatha", InteractionName.TALK);
        choose("ask_gift");
        tapThrough(15);
        settle();
    }

    /** A new game with the intro played through. */
    public static GameDriver started() throws Exception {
        GameDriver game = newGame();
        game.until(game.controller::isPlayingCutscene, 5);
        game.tapThrough(20);
        game.settle();
        return game;
    }

}
