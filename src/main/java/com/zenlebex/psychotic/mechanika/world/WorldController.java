/*
 * Coordinates one play session: it turns player input into actions queued on an ActionManager, and
 * it receives that manager's events as its listener to keep dialog, cutscene, fade, inventory and
 * stage state in step with the renderer. Dialog choices live in a stack of option menus whose top
 * builds the current balloon, while trigger events in character status lists switch animations as
 * dialog text appears and ends. Screen and world coordinates are converted relative to the
 * player's on-screen position, which depends on whether the stage scrolls. setWorldRenderer must
 * be called before any fade, ending or back-to-menu path runs, and update(delta) drives actions,
 * cutscene frames, tweens and entities each frame.
 */
package com.zenlebex.psychotic.mechanika.world;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.actions.ActionManager;
import com.zenlebex.psychotic.mechanika.actions.ActionSequence;
import com.zenlebex.psychotic.mechanika.actions.ActionType;
import com.zenlebex.psychotic.mechanika.actions.ChangeCharacterMoodAction;
import com.zenlebex.psychotic.mechanika.actions.DelayAction;
import com.zenlebex.psychotic.mechanika.actions.FadeInScreenAction;
import com.zenlebex.psychotic.mechanika.actions.MoveCharacterAction;
import com.zenlebex.psychotic.mechanika.actions.PlayEntityAnimationAction;
import com.zenlebex.psychotic.mechanika.actions.Sequence;
import com.zenlebex.psychotic.mechanika.actions.SequenceComponent;
import com.zenlebex.psychotic.mechanika.actions.ShowDialogAction;
import com.zenlebex.psychotic.mechanika.actions.UpdateVariablesAction;
import com.zenlebex.psychotic.mechanika.actions.events.ComponentSelectionToggleEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneStartEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneUpdateEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DestinationReachedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogFinishedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogOptionToSelectEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogTextDisplayedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogTextStartAppearingEvent;
import com.zenlebex.psychotic.mechanika.actions.events.EndGameEvent;
import com.zenlebex.psychotic.mechanika.actions.events.EntityStatusChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.events.FadeInScreenEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.FadeInScreenStartEvent;
import com.zenlebex.psychotic.mechanika.actions.events.FadeOutScreenEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.FadeOutScreenStartEvent;
import com.zenlebex.psychotic.mechanika.actions.events.HideInventoryEvent;
import com.zenlebex.psychotic.mechanika.actions.events.PlayerLocationChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.events.SaveGameEvent;
import com.zenlebex.psychotic.mechanika.actions.events.SequenceStartEvent;
import com.zenlebex.psychotic.mechanika.actions.events.ShowInventoryEvent;
import com.zenlebex.psychotic.mechanika.actions.events.StageChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.ActionManagerEventListener;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.clues.Clue;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.dialogs.DialogOptions;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.CharacterName;
import com.zenlebex.psychotic.mechanika.entities.CharacterStatusName;
import com.zenlebex.psychotic.mechanika.entities.CutsceneFrame;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;
import com.zenlebex.psychotic.mechanika.entities.EntityStatus;
import com.zenlebex.psychotic.mechanika.entities.InteractionIcon;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.entities.ItemStatusName;
import com.zenlebex.psychotic.mechanika.entities.Orientation;
import com.zenlebex.psychotic.mechanika.entities.TriggerEvent;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import com.zenlebex.psychotic.mechanika.inventory.Inventory;
import com.zenlebex.psychotic.mechanika.navigation.Cell;
import com.zenlebex.psychotic.mechanika.navigation.Node;
import com.zenlebex.psychotic.mechanika.navigation.PathFinder;
import com.zenlebex.psychotic.mechanika.screens.GameScreen;
import com.zenlebex.psychotic.mechanika.screens.MenuScreen;
import com.zenlebex.psychotic.mechanika.tweens.DialogArrowAccessor;
import com.zenlebex.psychotic.mechanika.tweens.TweenTypeName;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorldController implements ActionManagerEventListener {

    // Tweens.
    private static TweenManager tweenManager;
    /**
     * Holds at most one tween per type; addTween only stores an entry, and only removeTweens kills
     * a tween. Like tweenManager it is static, so each new controller replaces both for every
     * caller.
     */
    private static Map<TweenTypeName, Tween> tweenMap;

    // Cutscenes.
    private CutsceneFrame currentCutsceneFrame;
    /**
     * Set and cleared together with ongoingInteraction; while non-null it is rebuilt from the
     * player's dialog anchor on every player move.
     */
    private Polygon itemToBeUsedBoundingBox;
    /**
     * Cleared when the player reaches a destination and when a new dialog balloon appears.
     */
    private InteractionIcon ongoingInteraction;

    // Sequences.
    private boolean playingSequence;

    // Back menu state.
    private boolean waitingBackConfirmation;

    // Drink and help.
    private boolean waitingDrinkConfirmation;
    /**
     * The waiting flags are only stored and returned here, for the screen code to set and read.
     */
    private boolean waitingHelpConfirmation;

    // Save game.
    private boolean waitingSaveConfirmation;

    // Core Mecha©nika objects references.
    private WorldRenderer worldRenderer;
    /**
     * Used to switch to the menu screen once back-to-menu or end-game timers fire.
     */
    private MechaNika game;
    private World world;
    /**
     * Source of the viewport rectangle that every screen and world conversion is offset by.
     */
    private GameScreen gameScreen;

    // Speech balloons.
    private boolean showInventory;
    /**
     * Null while no balloon is shown; replaced whenever a dialog line or option is displayed.
     */
    private DialogBalloon currentDialogBalloon;
    private List<InteractionIcon> currentInteractionIcons;
    /**
     * Stack of option menus: push and peek work on the head, so a nested menu covers its parent,
     * and choosing a back option pops to the parent.
     */
    private ArrayDeque<DialogOptions> currentDialogOptions;
    /**
     * The player's stage; only a stage change of the character named "nika" moves it.
     */
    private String currentStage;
    /**
     * Called directly with a "currentStage" property event, so listeners hear about a change even
     * when the old and new stage are equal.
     */
    private List<PropertyChangeListener> listeners;
    private ActionManager actionManager;

    /**
     * The order matters: currentStage comes from the player character, so the world's characters
     * must already be loaded, and entities are first updated with a delta of -1 before the
     * inventory is loaded. In the garage stage the idle engine sound starts looping when the
     * "motorbikeEngineOn" variable is true.
     */
    public WorldController(MechaNika game, World world, GameScreen gameScreen) {
        this.game = game;
        this.world = world;
        this.gameScreen = gameScreen;
        showInventory = false;
        currentDialogBalloon = null;
        currentInteractionIcons = new ArrayList<InteractionIcon>();
        currentDialogOptions = new ArrayDeque<DialogOptions>();
        currentStage = getPlayerCharacter().getCurrentStage();
        listeners = new ArrayList<PropertyChangeListener>();
        actionManager = new ActionManager();
        actionManager.addListener(this);
        this.world.updateWorldEntities(-1, currentStage, false);
        world.loadInventory(this);
        if (currentStage.equals(StageName.ALLENS_GARAGE.toString().toLowerCase()) && world.getVariables().get("motorbikeEngineOn")) {
            AudioManager.playSound(SoundName.CUSTOM_BIKE_IDLE, true);
        }
        initTweenManager();
    }

    /**
     * Creates fresh static tween state and registers DialogArrowAccessor so DialogBalloon
     * instances can be tweened.
     */
    private void initTweenManager() {
        tweenManager = new TweenManager();
        tweenMap = new HashMap<TweenTypeName, Tween>();
        Tween.registerAccessor(DialogBalloon.class, new DialogArrowAccessor());
    }

    /**
     * Stores the tween under its type and replaces any earlier entry without killing it;
     * removeTweens is the call that kills.
     */
    public static void addTween(TweenTypeName tweenType, Tween tween) {
        tweenMap.put(tweenType, tween);
    }

    /**
     * On a stage with one texture the camera does not scroll, so the player's pixel position is
     * its world position scaled and offset by the viewport. On a wider stage the player stays
     * centred horizontally, except within half a screen width of either end, where the view is
     * pinned to that edge. For example, with a stage size of 30 and half a screen of 5 world
     * units, x = 27 lies in the right band (27 > 25), so the screen x is SCREEN_WIDTH_PIXELS minus
     * 3 times PIXEL_BY_WORLD_UNITS_HORIZONTAL.
     */
    private Vector2 getPlayerScreenLocation(Vector2 playerWorldLocation) {
        Vector2 playerScreenLocation;
        Stage stage = world.getStages().get(getCurrentStage());
        if (stage.getNumberOfTextures() > 1) {
            if (playerWorldLocation.x < WorldRenderer.SCREEN_WIDTH_WORLD / 2.0f) {
                playerScreenLocation = new Vector2(playerWorldLocation.x * WorldRenderer.PIXEL_BY_WORLD_UNITS_HORIZONTAL, playerWorldLocation.y * WorldRenderer.PIXEL_BY_WORLD_UNITS_VERTICAL).add(getViewport().x, getViewport().y);
            } else if (playerWorldLocation.x > stage.getSize() - WorldRenderer.SCREEN_WIDTH_WORLD / 2.0f) {
                playerScreenLocation = new Vector2(WorldRenderer.SCREEN_WIDTH_PIXELS - (stage.getSize() - playerWorldLocation.x) * WorldRenderer.PIXEL_BY_WORLD_UNITS_HORIZONTAL, playerWorldLocation.y * WorldRenderer.PIXEL_BY_WORLD_UNITS_VERTICAL).add(-getViewport().x, getViewport().y);
            } else {
                playerScreenLocation = new Vector2(WorldRenderer.SCREEN_WIDTH_PIXELS / 2, playerWorldLocation.y * WorldRenderer.PIXEL_BY_WORLD_UNITS_VERTICAL).add(0, getViewport().y);
            }
        } else {
            playerScreenLocation = new Vector2(playerWorldLocation.x * WorldRenderer.PIXEL_BY_WORLD_UNITS_HORIZONTAL, playerWorldLocation.y * WorldRenderer.PIXEL_BY_WORLD_UNITS_VERTICAL).add(getViewport().x, getViewport().y);
        }
        return playerScreenLocation;
    }

    public static TweenManager getTweenManager() {
        return tweenManager;
    }

    /**
     * Does nothing while the inventory is open; otherwise it clears the interaction icons and
     * switches status for each status whose trigger event has the event's simple class name and
     * whose conditions match the world variables. Trigger events on the speaker may set the
     * speaker's status (self) or the listener's status, while those on the listener only apply
     * when not self.
     */
    private void handleAnimationChangeByDialogEvent(DialogEvent e) {
        if (!showingInventory()) {
            if (currentInteractionIcons != null) {
                currentInteractionIcons.clear();
            }
            if (e.getSpeakingCharacter().getStatusList() != null) {
                for (EntityStatus status : e.getSpeakingCharacter().getStatusList()) {
                    for (TriggerEvent triggerEvent : status.getTriggerEvents()) {
                        if (triggerEvent.getName().equals(e.getClass().getSimpleName())) {
                            if (world.matchesConditions(triggerEvent.getConditions())) {
                                if (triggerEvent.isSelf()) {
                                    e.getSpeakingCharacter().setStatus(status.getName());
                                } else if (!triggerEvent.isSelf() && e.getListeningCharacter() != null && e.getListeningCharacter().getStatusList() != null) {
                                    e.getListeningCharacter().setStatus(status.getName());
                                }
                            }
                        }
                    }
                }
            }
            if (e.getListeningCharacter() != null && e.getListeningCharacter().getStatusList() != null) {
                for (EntityStatus status : e.getListeningCharacter().getStatusList()) {
                    for (TriggerEvent triggerEvent : status.getTriggerEvents()) {
                        if (triggerEvent.getName().equals(e.getClass().getSimpleName())) {
                            if (world.matchesConditions(triggerEvent.getConditions()) && !triggerEvent.isSelf()) {
                                e.getListeningCharacter().setStatus(status.getName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When newStage is the player's stage, its entities are reloaded with the true flag before
     * listeners are told. Dialog anchors are refreshed for moves of any character other than
     * "nika", since the player's own anchor follows playerLocationChanged.
     */
    private void notifyListeners(String characterName, String oldStage, String newStage){
        if (currentStage.equals(newStage)) {
            world.updateWorldEntities(-1, newStage, true);
        }
        for (PropertyChangeListener listener : listeners) {
            listener.propertyChange(new PropertyChangeEvent(this, "currentStage", oldStage, newStage));
        }
        if(!characterName.equals("nika")) {
            updateDialogAnchors();
        }
    }

    private void removeTweens(TweenTypeName tweenTypeName) {
        for (Map.Entry<TweenTypeName, Tween> tweenEntry : tweenMap.entrySet()) {
            if (tweenEntry.getKey().equals(tweenTypeName)) {
                // remove returns the tween that was stored, and kill stops it in the static tween
                // manager.
                tweenMap.remove(tweenTypeName).kill();
                // The map was modified, so the iteration must not go on.
                break;
            }
        }
    }

    public void abortCurrentDialog() {
        actionManager.abortCurrentDialog();
    }

    public void addStageChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Clears dialog and inventory and starts the menu fade and audio fade-out at once; 1.5 seconds
     * later the timer disposes the renderer and sets a new MenuScreen.
     */
    public void backToMenu() {
        clearCurrentDialogBalloonAndOptions();
        hideInventory();
        worldRenderer.setFading(true);
        worldRenderer.fadeOut(WorldRenderer.WORLD_TO_MENU_FADE_COLOR, WorldRenderer.WORLD_TO_MENU_FADE_TIME);
        AudioManager.stopMusic(AudioManager.BACK_TO_MENU_SOUND_FADE_TIME);
        AudioManager.stopAllSounds();
        Timer.schedule(new Task() {

            @Override
            public void run() {
                worldRenderer.dispose();
                game.setScreen(new MenuScreen(game, true, false));
            }

        }, 1.5f);
    }

    /**
     * Also kills the option-arrow tween, since it only makes sense while a balloon is shown.
     */
    public void clearCurrentDialogBalloonAndOptions() {
        currentDialogBalloon = null;
        currentDialogOptions.clear();
        removeTweens(TweenTypeName.DIALOG_ARROWS_MOVEMENT);
    }
    
    public void clearCurrentInteractionIcons(){
        currentInteractionIcons.clear();
    }

    public void clearOngoingInteraction() {
        ongoingInteraction = null;
        itemToBeUsedBoundingBox = null;
    }

    /**
     * Reaching a destination ends the pending interaction and drops its bounding box.
     */
    @Override
    public void destinationReached(DestinationReachedEvent destinationReachedEvent) {
        clearOngoingInteraction();
    }

    /**
     * A non-null balloon means a line is now shown: the arrow tween and pending interaction are
     * dropped and the balloon replaces the old one. With no balloon the event decides what
     * follows: the end of a thread with no branch clears everything, an unfinished thread queues
     * the same dialog again, an ended thread with a branch loads and starts the branch dialog by
     * name, and otherwise the next option of the current menu is shown.
     */
    @Override
    public void dialogChanged(DialogChangeEvent dialogChangeEvent) {
        if (dialogChangeEvent.getDialogBalloon() != null) {
            if (currentDialogOptions != null) {
                removeTweens(TweenTypeName.DIALOG_ARROWS_MOVEMENT);
            }
            clearOngoingInteraction();
            currentDialogBalloon = dialogChangeEvent.getDialogBalloon();
        } else {
            if (dialogChangeEvent.isEndOfThread() && dialogChangeEvent.getDialog().getBranch() == null) {
                clearCurrentDialogBalloonAndOptions();
            } else {
                if (!dialogChangeEvent.isEndOfThread() && dialogChangeEvent.getDialog() != null) {
                    Action action = new ShowDialogAction(dialogChangeEvent.getChatInstigator(),
                            dialogChangeEvent.getChatParticipant(), dialogChangeEvent.getDialog(), false, world.getVariables());
                    actionManager.addAction(action);
                    action.start();
                } else {
                    if (dialogChangeEvent.getDialog() != null && dialogChangeEvent.getDialog().getBranch() != null) {
                        clearCurrentDialogBalloonAndOptions();
                        // The branch dialog's instigator and participant names are looked up among
                        // the world's characters to build the new action.
                        Dialog nextDialog = world.getDialogByName(dialogChangeEvent.getDialog().getBranch(), true);
                        if (nextDialog != null) {
                            Action action = new ShowDialogAction(world.getCharacters().get(nextDialog.getInstigator()), world.getCharacters().get(nextDialog.getParticipant()),
                                    nextDialog, false, world.getVariables());
                            actionManager.addAction(action);
                            action.start();
                        }
                    } else {
                        setNextDialogOption();
                    }
                }
            }
        }
    }

    /**
     * After the finishing animations, an open inventory with an item and component, or an achieved
     * component, selected has both selections cleared, so the next use starts fresh.
     */
    @Override
    public void dialogFinished(DialogFinishedEvent dialogFinishedEvent) {
        handleAnimationChangeByDialogEvent(dialogFinishedEvent);
        if (showInventory && (getInventory().itemAndComponentSelected() || getInventory().achievedComponentSelected())) {
            getInventory().cleanComponentSelection();
            getInventory().cleanItemSelection();
        }
    }

    /**
     * Each options event pushes a new menu level on the stack. If no balloon is showing, the
     * speaker is first given its "text displayed" animation through a synthesized event, then the
     * level's first visible option is put into a balloon.
     */
    @Override
    public void dialogOptionToSelect(DialogOptionToSelectEvent dialogOptionToSelectEvent) {
        currentDialogOptions.push(dialogOptionToSelectEvent.getDialogOptions());
        if (currentDialogBalloon == null) {
            handleAnimationChangeByDialogEvent(new DialogTextDisplayedEvent(dialogOptionToSelectEvent.getAction(),
                    dialogOptionToSelectEvent.getDialogOptions().getChatInstigator(), dialogOptionToSelectEvent.getDialogOptions().getChatParticipant()));
        }
        setNextDialogOption();
    }

    @Override
    public void dialogTextDisplayed(DialogTextDisplayedEvent dialogTextDisplayedEvent) {
        handleAnimationChangeByDialogEvent(dialogTextDisplayedEvent);
    }

    @Override
    public void dialogTextStartedAppearing(DialogTextStartAppearingEvent dialogTextStartAppearingEvent) {
        handleAnimationChangeByDialogEvent(dialogTextStartAppearingEvent);
    }

    /**
     * Queues a scripted drink as one sequence: a 0.5 second delay, the "drinking" animation, and
     * the clue dialog or the "drink_but_no_clue" dialog. Facing N, NE or SE turns the player to
     * SE, and any other facing turns it to SW. With no current mood, the player switches to
     * "naughty" before a clue dialog and back to "default" after any dialog; the "gotDrunk"
     * variable is set before the sequence starts.
     */
    public void drink() {
        Character nika = getPlayerCharacter();
        String moodName = nika.getMood();
        if (nika.getOrientation() == Orientation.N || nika.getOrientation() == Orientation.NE || nika.getOrientation() == Orientation.SE) {
            nika.setOrientation(Orientation.SE);
        } else {
            nika.setOrientation(Orientation.SW);
        }
        ActionSequence drinkingActionSequence = new ActionSequence();
        DelayAction delayAction = new DelayAction(nika, 0.5f);
        delayAction.setFromSequence(true);
        delayAction.setMustTriggerSignal(true);
        drinkingActionSequence.addAction(delayAction);
        PlayEntityAnimationAction drinkingAction = new PlayEntityAnimationAction(nika, "drinking", moodName, nika.getOrientation(), false, -1, "idle",
                    moodName == null? "naughty" : "granny", nika.getOrientation());
        drinkingAction.setFromSequence(true);
        drinkingAction.setMustTriggerSignal(true);
        drinkingActionSequence.addAction(drinkingAction);
        Dialog drinkingDialog;
        // Whether a clue comes back decides which dialog plays and whether the mood switches to
        // "naughty" before it.
        Clue randomClue = world.getRandomClue();
        if (randomClue != null) {
            drinkingDialog = randomClue.getDialog();
            if (moodName == null) {
                ChangeCharacterMoodAction changeCharacterMoodAction = new ChangeCharacterMoodAction(nika, "naughty");
                changeCharacterMoodAction.setFromSequence(true);
                changeCharacterMoodAction.setMustTriggerSignal(true);
                drinkingActionSequence.addAction(changeCharacterMoodAction);
            }
        } else {
            drinkingDialog = world.getDialogByName("drink_but_no_clue", false);
        }
        ShowDialogAction showDialogAction = new ShowDialogAction(nika, null, drinkingDialog, false, world.getVariables());
        showDialogAction.setFromSequence(true);
        showDialogAction.setMustTriggerSignal(true);
        drinkingActionSequence.addAction(showDialogAction);
        if (moodName == null) {
            ChangeCharacterMoodAction changeCharacterMoodAction = new ChangeCharacterMoodAction(nika, "default");
            changeCharacterMoodAction.setFromSequence(true);
            changeCharacterMoodAction.setMustTriggerSignal(true);
            drinkingActionSequence.addAction(changeCharacterMoodAction);
        }
        world.updateVariable("gotDrunk", true);
        actionManager.addActionSequence(drinkingActionSequence);
        drinkingActionSequence.start();
    }

    /**
     * Clearing the frame ends isPlayingCutscene, so update resumes tweens and entity updates; the
     * cutscene's textures are unloaded by name.
     */
    @Override
    public void endCutscene(CutsceneEndEvent event) {
        currentCutsceneFrame = null;
        AssetManager.instance.unloadCutsceneTextures(event.getCutsceneName());
    }

    /**
     * Marks the renderer as ending at once, starts a 3 second fade to black 4 seconds later, and
     * switches to the menu after 8 seconds, one second after the fade completes.
     */
    @Override
    public void endGame(EndGameEvent event) {
        worldRenderer.setEnding(true);
        Timer.schedule(new Task() {
            @Override
            public void run() {
                worldRenderer.setFading(true);
                worldRenderer.fadeOut(new Color(Color.BLACK), 3.0f);
            }
        }, 4.0f);
        Timer.schedule(new Task() {
            @Override
            public void run() {
                worldRenderer.dispose();
                game.setScreen(new MenuScreen(game, true, true));
            }
        }, 8.0f);
    }

    /**
     * Only status-change actions on door items with a blocking node matter. An "open" door
     * disables its interactivity and unblocks its node and cell in the current stage's navigation
     * mesh; any other status leaves them blocked, and "closed" or "locked" also make the door
     * interactive again.
     */
    @Override
    public void entityStatusChanged(EntityStatusChangeEvent entityStatusChangeEvent) {
        BaseEntity entity = entityStatusChangeEvent.getAction().getEntity();
        ActionType type = entityStatusChangeEvent.getAction().getActionType();
        if (entity instanceof Item) {
            Item item = (Item) entity;
            if (type.equals(ActionType.CHANGE_ENTITY_STATUS) && item.isDoor()) {
                String blockingNode = item.getBlockingNode();
                String blockingCell = item.getBlockingCell();
                boolean blocked = true;
                if (blockingNode != null) {
                    if (item.getStatus().equals(ItemStatusName.OPEN.toString().toLowerCase())) {
                        item.setInteractivityEnabled(false);
                        blocked = false;
                    } else {
                        if (item.getStatus().equals(ItemStatusName.CLOSED.toString().toLowerCase()) || item.getStatus().equals(ItemStatusName.LOCKED.toString().toLowerCase())) {
                            item.setInteractivityEnabled(true);
                        }
                    }
                    world.getStages().get(currentStage).getNavigationMesh().getNodes().get(blockingNode).setBlocked(blocked);
                    world.getStages().get(currentStage).getNavigationMesh().getCells().get(blockingCell).setBlocked(blocked);
                }
            }
        }
    }

    /**
     * The fade-in is started as an action owned by the player, so its start and end come back as
     * fadeInScreenStarted and fadeInScreenEnded.
     */
    public void fadeIn() {
        Action action = new FadeInScreenAction(getPlayerCharacter(), WorldRenderer.WORLD_TO_WORLD_FADE_COLOR, WorldRenderer.SCREEN_FADE_TIME);
        actionManager.addAction(action);
        action.start();
    }

    @Override
    public void fadeInScreenEnded(FadeInScreenEndEvent event) {
        worldRenderer.setFading(false);
    }

    @Override
    public void fadeInScreenStarted(FadeInScreenStartEvent event) {
        worldRenderer.setFading(true);
        worldRenderer.fadeIn(event.getColor(), event.getDuration());
    }

    /**
     * During a transition the fading flag stays set, so the screen stays covered until the
     * following fade-in ends.
     */
    @Override
    public void fadeOutScreenEnded(FadeOutScreenEndEvent event) {
        if (!event.isInTransition()) {
            worldRenderer.setFading(false);
        }
    }

    /**
     * Icons and dialog are cleared first so nothing interactive stays on a screen that is fading
     * out.
     */
    @Override
    public void fadeOutScreenStarted(FadeOutScreenStartEvent event) {
        clearCurrentInteractionIcons();
        clearCurrentDialogBalloonAndOptions();
        worldRenderer.setFading(true);
        worldRenderer.fadeOut(event.getColor(), event.getDuration());
    }

    public List<ComponentItem> getComponentItems() {
        return world.getComponentItems();
    }

    public CutsceneFrame getCurrentCutsceneFrame() {
        return currentCutsceneFrame;
    }

    public DialogBalloon getCurrentDialogBalloon() {
        return currentDialogBalloon;
    }

    public List<InteractionIcon> getCurrentInteractionIcons() {
        return currentInteractionIcons;
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public Array<InteractiveEntity> getInteractiveEntities() {
        return world.getCurrentStageInteractiveEntities();
    }

    public Inventory getInventory() {
        return world.getInventory();
    }

    public Polygon getItemToBeUsedBoundingBox() {
        return itemToBeUsedBoundingBox;
    }

    public InteractionIcon getOngoingInteraction() {
        return ongoingInteraction;
    }

    /**
     * The player is always the character keyed by the lower-cased NIKA name.
     */
    public Character getPlayerCharacter() {
        return world.getCharacters().get(CharacterName.NIKA.toString().toLowerCase());
    }

    /**
     * Both the old and the new stage passed to listeners are currentStage, so the current stage's
     * entities reload; the player is then placed on tileToOccupy in currentStage and its path is
     * reset.
     */
    public void getPlayerToStage(String stageToLoad, Vector2 tileToOccupy) {
        String fromStage = currentStage;
        notifyListeners(CharacterName.NIKA.toString().toLowerCase(), fromStage, currentStage);
        world.getCharacters().get(CharacterName.NIKA.toString().toLowerCase()).setWorldLocation(tileToOccupy);
        world.getCharacters().get(CharacterName.NIKA.toString().toLowerCase()).setCurrentStage(currentStage);
        world.getCharacters().get(CharacterName.NIKA.toString().toLowerCase()).resetPath();
    }

    public Rectangle getViewport() {
        return gameScreen.getViewport();
    }

    public boolean hasComponentList() {
        return world.hasComponentList();
    }

    public void hideInventory() {
        world.getInventory().cleanItemSelection();
        showInventory = false;

    }

    @Override
    public void hideInventory(HideInventoryEvent event) {
        hideInventory();
    }

    /**
     * Stops everything the character is doing and sets it idle, then looks for a scripted sequence
     * keyed by the interaction name and two names: the target and second target for USE and TAKE,
     * and the character and target for the rest. With no sequence, or one that is
     * dialog-triggered, the character's own method for the interaction runs if the target accepts
     * it; otherwise each sequence component becomes an action sequence.
     */
    public void interactWith(Character character, InteractiveEntity targetEntity, InteractiveEntity secondTargetEntity, InteractionName interactionName) {
        actionManager.stopAction(character, ActionType.ANY);
        character.setStatus(CharacterStatusName.IDLE.toString());
        List<Action> actions = new ArrayList<Action>();
        Sequence sequence = null;
        switch (interactionName) {
            case USE:
            case TAKE:
                sequence = world.getSequence(interactionName.toString(), targetEntity.getName(), secondTargetEntity != null ? secondTargetEntity.getName() : null, false);
                break;
            case OPEN_DOOR:
            case ENTER:
                sequence = world.getSequence(interactionName.toString(), character.getName(), targetEntity != null ? targetEntity.getName() : null, false);
                break;
            default:
                sequence = world.getSequence(interactionName.toString(), character.getName(), targetEntity != null ? targetEntity.getName() : null, false);
                break;
        }
        if (sequence == null || sequence.isDialogTriggered()) {
            if (targetEntity.isCompatibleWithInteraction(interactionName)) {
                switch (interactionName) {
                    case USE:
                        actions.add(character.use(targetEntity, secondTargetEntity, world));
                        break;
                    case TAKE:
                        actions.add(character.take(targetEntity, world));
                        break;
                    case OPEN_DOOR:
                        actions.add(character.openDoor(targetEntity, world));
                        break;
                    case ENTER:
                    case USE_STAIRS:
                        // ENTER and USE_STAIRS share the same method, which is given the current
                        // stage.
                        actions.add(character.enter(targetEntity, currentStage, world));
                        break;
                    case TALK:
                        actions.add(character.talk(targetEntity, world));
                        break;
                    case LOOK:
                        actions.add(character.look(targetEntity, world));
                        break;
                    default:
                        break;
                }
            } else {
                Gdx.app.log("INTERACTION", "This interactive entity is not compatible with the " + interactionName + " action.");
            }
        } else {
            for (SequenceComponent component : sequence.getComponents()) {
                actions.add(component.getActionSequence(world, sequence.mustTriggerSignal()));
            }
        }
        // When the inventory is closed and Action.onlyShowDialogAction reports true for the list,
        // the character faces the second target of a USE, or else the target unless it is
        // entering.
        if (!showingInventory() && Action.onlyShowDialogAction(actions)) {
            if (interactionName.equals(InteractionName.USE) && secondTargetEntity != null) {
                character.face(secondTargetEntity);
            } else if (!interactionName.equals(InteractionName.ENTER)) {
                character.face(targetEntity);
            }
        }
        // Each action is registered with the manager before it starts, sequences through
        // addActionSequence and single actions through addAction, the same order used by every
        // launcher in this class.
        if (!actions.isEmpty()) {
            for (Action action : actions) {
                if (action instanceof ActionSequence) {
                    actionManager.addActionSequence((ActionSequence) action);
                } else {
                    actionManager.addAction(action);
                }
                action.start();
            }
        }
    }

    public boolean isEnding() {
        return worldRenderer.isEnding();
    }

    public boolean isFading() {
        return worldRenderer.isFading();
    }

    public boolean isPlayingCutscene() {
        return currentCutsceneFrame != null;
    }

    public boolean isPlayingSequence() {
        return playingSequence;
    }

    public boolean isWaitingBackConfirmation() {
        return waitingBackConfirmation;
    }

    public boolean isWaitingDrinkConfirmation() {
        return waitingDrinkConfirmation;
    }

    public boolean isWaitingHelpConfirmation() {
        return waitingHelpConfirmation;
    }

    public boolean isWaitingSaveConfirmation() {
        return waitingSaveConfirmation;
    }

    /**
     * Running needs canRun, a stage that allows it, and a mood other than "granny". A run always
     * heads to the gate node on the side of the click, right when the target x is greater than the
     * player's and left otherwise, and falls back to walking to the clicked point when that side
     * has no gate.
     */
    public void moveCharacterTo(Vector2 worldLocation, boolean canRun) {
        Node start = new Node(getPlayerCharacter().getWorldLocation());
        boolean run = false;
        if (canRun && world.getStages().get(currentStage).playerCanRun()) {
            run = true;
        }
        String mood = getPlayerCharacter().getMood();
        if (mood != null && mood.equals("granny")) {
            run = false;
        }
        if (run) {
            Stage stage = world.getStages().get(currentStage);
            if (worldLocation.x > getPlayerCharacter().getWorldLocation().x) {
                String rightGateNode = stage.getRightGateNode();
                if (rightGateNode != null) {
                    worldLocation = stage.getNavigationMesh().getNodes().get(rightGateNode).getLocation();
                } else {
                    run = false;
                }
            } else {
                String leftGateNode = stage.getLeftGateNode();
                if (leftGateNode != null) {
                    worldLocation = stage.getNavigationMesh().getNodes().get(leftGateNode).getLocation();
                } else {
                    run = false;
                }
            }
        }
        Node destination = new Node(worldLocation.x, worldLocation.y);
        // A null or blocked path turns the move into a MOVE dialog looked up by stage and by the
        // navigation cell under the destination; if one exists, the player's current actions are
        // stopped and the dialog is shown instead.
        List<Node> path = PathFinder.instance.getPath(start, destination, world.getStages().get(currentStage).navMesh);
        Action action = null;
        if (path != null && !PathFinder.instance.isBlocked(path)) {
            action = new MoveCharacterAction(getPlayerCharacter(), path, run, null);
        } else {
            Dialog moveDialog = world.getDialog(InteractionName.MOVE.toString(),
                    currentStage, world.getStages().get(currentStage).navMesh.getCellName(destination.getLocation()), world.getVariables());
            if (moveDialog != null) {
                action = new ShowDialogAction(getPlayerCharacter(), null, moveDialog, false, null);
                actionManager.stopAction(getPlayerCharacter(), ActionType.ANY);
            }
        }
        if (action != null) {
            actionManager.addAction(action);
            action.start();
        }
    }

    /**
     * Anchors are screen positions derived from the player's location, so every player move
     * re-projects them, and a shown use box follows the player.
     */
    @Override
    public void playerLocationChanged(PlayerLocationChangeEvent event) {
        updateDialogAnchors();
        if (itemToBeUsedBoundingBox != null) {
            updateItemToBeUsedBoundingBox();
        }
    }

    /**
     * Re-places the player at its own location in the current stage, which reloads the stage's
     * entities and notifies listeners once before play starts.
     */
    public void prepare() {
        getPlayerToStage(currentStage, getPlayerCharacter().getWorldLocation());
    }

    @Override
    public void saveGame(SaveGameEvent event) {
        saveGame(false);
    }

    /**
     * Always saves the world; only when asked does it clear the balloon and show the SAVE dialog.
     */
    public void saveGame(boolean showSaveDialog) {
        world.save();
        if (showSaveDialog) {
            clearCurrentDialogBalloonAndOptions();
            Action action = new ShowDialogAction(getPlayerCharacter(), null,
                    world.getDialog(InteractionName.SAVE.toString(), null, null, world.getVariables()), true, world.getVariables());
            actionManager.addAction(action);
            action.start();
        }
    }

    /**
     * Returns null for points outside the viewport. Otherwise it inverts worldToScreenLocation
     * around the player: a tap 100 pixels right of the player's screen position maps to 100 times
     * WORLD_UNITS_BY_PIXEL_HORIZONTAL world units right of the player's world x.
     */
    public Vector2 screenToWorldLocation(Vector2 screenLocation) {
        Vector2 targetWorldLocation;
        Vector2 playerWorldLocation = getPlayerCharacter().getWorldLocation();
        Vector2 playerScreenLocation = getPlayerScreenLocation(playerWorldLocation);
        Vector2 screenRelativePosition = new Vector2(screenLocation.x - getViewport().x, screenLocation.y - getViewport().y);
        if (screenRelativePosition.x < 0 || screenRelativePosition.y < 0 || screenRelativePosition.x > getViewport().getWidth() || screenRelativePosition.y > getViewport().getHeight()) {
            targetWorldLocation = null;
        } else {
            Vector2 playerRelativePosition = new Vector2(playerScreenLocation.x - getViewport().x, playerScreenLocation.y - getViewport().y);
            float targetX = (screenRelativePosition.x - playerRelativePosition.x) * WorldRenderer.WORLD_UNITS_BY_PIXEL_HORIZONTAL;
            float targetY = (screenRelativePosition.y - playerRelativePosition.y) * WorldRenderer.WORLD_UNITS_BY_PIXEL_VERTICAL;
            float targetWorldLocationX = playerWorldLocation.x + targetX;
            float targetWorldLocationY = playerWorldLocation.y + targetY;
            targetWorldLocation = new Vector2(targetWorldLocationX, targetWorldLocationY);
        }
        return targetWorldLocation;
    }

    /**
     * The head of the stack holds the highlighted option. A back option kills the arrows, pops
     * this level and rebuilds the parent level's balloon from its current option. Any other option
     * becomes a sequence: its variable sets, the option's dialog, the sets of the response
     * matching the current variables, and then removal from the world unless the option is
     * persistent.
     */
    public void selectCurrentDialogBalloon() {
        ActionSequence actionSequence = new ActionSequence();
        if (currentDialogOptions.peek().getCurrentOption().isBack()) {
            removeTweens(TweenTypeName.DIALOG_ARROWS_MOVEMENT);
            currentDialogOptions.pollFirst();
            Dialog previousDialog = currentDialogOptions.peek().getCurrentOption();
            // A back option has no line of its own, so the balloon text is null and only its idea
            // line is shown.
            currentDialogBalloon = new DialogBalloon(previousDialog.isBack() ? null : LanguageManager.instance.getDialogLine(previousDialog.getNextAlternative(false).getMessages().get(0)),
                    currentDialogOptions.peek().getChatInstigator(), false, true, currentDialogOptions.peek().onlyOneOptionLeft(world.getVariables()),
                    currentDialogOptions.peek().isCurrentOptionFirst(world.getVariables()), currentDialogOptions.peek().isCurrentOptionLast(world.getVariables()), false,
                    LanguageManager.instance.getDialogLine(previousDialog.getIdea()));
        } else {
            Map<String, Boolean> sets = currentDialogOptions.peek().getCurrentOption().getSets();
            if (sets != null) {
                UpdateVariablesAction updateVariablesAction = new UpdateVariablesAction(currentDialogOptions.peek().getChatInstigator(), sets, world);
                actionSequence.addAction(updateVariablesAction);
            }
            ShowDialogAction dialogAction = new ShowDialogAction(currentDialogOptions.peek().getChatInstigator(),
                    currentDialogOptions.peek().getChatParticipant(), currentDialogOptions.peek().getCurrentOption(), false, world.getVariables());
            actionSequence.addAction(dialogAction);
            if (currentDialogOptions.peek().getCurrentOption().hasAnyResponse()) {
                // The matching response is chosen now, before the sequence runs, though its sets
                // are applied after the dialog.
                sets = currentDialogOptions.peek().getCurrentOption().getResponseMatchingConditions(world.getVariables()).getSets();
                if (sets != null) {
                    UpdateVariablesAction updateVariablesAction = new UpdateVariablesAction(currentDialogOptions.peek().getChatInstigator(), sets, world);
                    actionSequence.addAction(updateVariablesAction);
                }
            }
            if (!currentDialogOptions.peek().getCurrentOption().isPersistent()) {
                world.removeDialogOption(currentDialogOptions.peek().getCurrentOption(), currentDialogOptions.peek().getChatInstigator().getName(),
                        currentDialogOptions.peek().getChatParticipant().getName(), world.getVariables());
            }
            actionManager.addActionSequence(actionSequence);
            actionSequence.start();
        }
    }

    @Override
    public void sequenceFinished() {
        playingSequence = false;
    }

    /**
     * Runs a sequence named by an event; only a sequence that must trigger a signal marks
     * playingSequence, which sequenceFinished clears. An unknown name leaves the list empty, so
     * nothing starts.
     */
    @Override
    public void sequenceStart(SequenceStartEvent sequenceStartEvent) {
        Sequence sequence = world.getSequenceByName(sequenceStartEvent.getSequenceName());
        List<Action> actions = new ArrayList<Action>();
        if (sequence != null) {
            if (sequence.mustTriggerSignal()) {
                sequenceStarted();
            }
            for (SequenceComponent component : sequence.getComponents()) {
                actions.add(component.getActionSequence(world, sequence.mustTriggerSignal()));
            }
        }
        if (!actions.isEmpty()) {
            for (Action action : actions) {
                if (action instanceof ActionSequence) {
                    actionManager.addActionSequence((ActionSequence) action);
                } else {
                    actionManager.addAction(action);
                }
                action.start();
            }
        }
    }

    @Override
    public void sequenceStarted() {
        playingSequence = true;
    }

    /**
     * Moves the highlight in the current menu using the world variables to decide which options
     * are visible; a null result leaves the balloon as it is. The balloon carries the option's
     * first message and idea line, plus flags for a single option and for first and last position
     * so the arrows can be drawn.
     */
    public void setNextDialogOption() {
        Dialog nextOption = currentDialogOptions.peek().getNextOption(world.getVariables());
        if (nextOption != null) {
            removeTweens(TweenTypeName.DIALOG_ARROWS_MOVEMENT);
            currentDialogBalloon = new DialogBalloon(nextOption.isBack() ? null : LanguageManager.instance.getDialogLine(nextOption.getNextAlternative(false).getMessages().get(0)),
                    currentDialogOptions.peek().getChatInstigator(), false, true, currentDialogOptions.peek().onlyOneOptionLeft(world.getVariables()),
                    currentDialogOptions.peek().isCurrentOptionFirst(world.getVariables()), currentDialogOptions.peek().isCurrentOptionLast(world.getVariables()), false,
                    LanguageManager.instance.getDialogLine(nextOption.getIdea()));
        }
    }

    public void setOngoingInteraction(InteractionIcon ongoingInteraction) {
        this.ongoingInteraction = ongoingInteraction;
    }

    /**
     * Mirrors setNextDialogOption, stepping back instead of forward.
     */
    public void setPreviousDialogOption() {
        Dialog previousOption = currentDialogOptions.peek().getPreviousOption(world.getVariables());
        if (previousOption != null) {
            removeTweens(TweenTypeName.DIALOG_ARROWS_MOVEMENT);
            currentDialogBalloon = new DialogBalloon(previousOption.isBack() ? null : LanguageManager.instance.getDialogLine(previousOption.getNextAlternative(false).getMessages().get(0)),
                    currentDialogOptions.peek().getChatInstigator(), false, true, currentDialogOptions.peek().onlyOneOptionLeft(world.getVariables()),
                    currentDialogOptions.peek().isCurrentOptionFirst(world.getVariables()), currentDialogOptions.peek().isCurrentOptionLast(world.getVariables()), false,
                    LanguageManager.instance.getDialogLine(previousOption.getIdea()));
        }
    }

    public void setWaitingBackConfirmation(boolean waitingBackConfirmation) {
        this.waitingBackConfirmation = waitingBackConfirmation;
    }

    public void setWaitingDrinkConfirmation(boolean waitingDrinkConfirmation) {
        this.waitingDrinkConfirmation = waitingDrinkConfirmation;
    }

    public void setWaitingHelpConfirmation(boolean waitingHelpConfirmation) {
        this.waitingHelpConfirmation = waitingHelpConfirmation;
    }

    public void setWaitingSaveConfirmation(boolean waitingSaveConfirmation) {
        this.waitingSaveConfirmation = waitingSaveConfirmation;
    }

    public void setWorldRenderer(WorldRenderer worldRenderer) {
        this.worldRenderer = worldRenderer;
    }

    /**
     * Runs the "review_tutorial" sequence, which must exist because its components are read
     * without a null check.
     */
    public void showHelp() {
        Sequence sequence = world.getSequenceByName("review_tutorial");
        List<SequenceComponent> components = sequence.getComponents();
        List<Action> actions = new ArrayList<Action>();
        for (SequenceComponent component : components) {
            actions.add(component.getActionSequence(world, sequence.mustTriggerSignal()));
        }
        for (Action action : actions) {
            if (action instanceof ActionSequence) {
                actionManager.addActionSequence((ActionSequence) action);
            } else {
                actionManager.addAction(action);
            }
            action.start();
        }
    }

    /**
     * Lays out one icon per interaction, centred on the entity's icon location. Two icons sit half
     * an offset on each side, so they stand one offset apart; three sit at minus one offset,
     * centre and plus one offset. With an offset of 1.0 and a centre at x = 4, two icons land at
     * 3.5 and 4.5. Other counts add no icons.
     */
    public void showInteractionIcons(InteractiveEntity entity) {
        Vector2 interactionIconsLocation = entity.getInteractionIconsLocation();
        switch (entity.getInteractions().size()) {
            case 1:
                currentInteractionIcons.add(new InteractionIcon(entity.getInteractions().get(0).toString(), new Vector2(interactionIconsLocation.x, interactionIconsLocation.y), entity));
                break;
            case 2:
                currentInteractionIcons.add(new InteractionIcon(entity.getInteractions().get(0).toString(), new Vector2(interactionIconsLocation.x - WorldRenderer.INTERACTION_ICON_LOCATION_OFFSET / 2.0f,
                        interactionIconsLocation.y), entity));
                currentInteractionIcons.add(new InteractionIcon(entity.getInteractions().get(1).toString(), new Vector2(interactionIconsLocation.x + WorldRenderer.INTERACTION_ICON_LOCATION_OFFSET / 2.0f,
                        interactionIconsLocation.y), entity));
                break;
            case 3:
                currentInteractionIcons.add(new InteractionIcon(entity.getInteractions().get(0).toString(), new Vector2(interactionIconsLocation.x - WorldRenderer.INTERACTION_ICON_LOCATION_OFFSET,
                        interactionIconsLocation.y), entity));
                currentInteractionIcons.add(new InteractionIcon(entity.getInteractions().get(1).toString(), new Vector2(interactionIconsLocation.x, interactionIconsLocation.y), entity));
                currentInteractionIcons.add(new InteractionIcon(entity.getInteractions().get(2).toString(), new Vector2(interactionIconsLocation.x + WorldRenderer.INTERACTION_ICON_LOCATION_OFFSET,
                        interactionIconsLocation.y), entity));
                break;
        }
    }

    /**
     * Same launch path as sequenceStart, for the sequence named "intro"; if it is missing nothing
     * runs.
     */
    public void showIntro() {
        List<Action> actions = new ArrayList<Action>();
        Sequence sequence = world.getSequenceByName("intro");
        if (sequence != null) {
            for (SequenceComponent component : sequence.getComponents()) {
                actions.add(component.getActionSequence(world, sequence.mustTriggerSignal()));
            }
        }
        if (!actions.isEmpty()) {
            for (Action action : actions) {
                if (action instanceof ActionSequence) {
                    actionManager.addActionSequence((ActionSequence) action);
                } else {
                    actionManager.addAction(action);
                }
                action.start();
            }
        }
    }

    @Override
    public void showInventory(ShowInventoryEvent event) {
        showInventory(false);
    }

    /**
     * The layout is prepared before the flag is set, so the inventory is laid out by the time
     * showingInventory reports true.
     */
    public void showInventory(boolean stopMovement) {
        if (stopMovement) {
            actionManager.stopAction(getPlayerCharacter(), ActionType.ANY);
        }
        world.getInventory().prepareLayout();
        showInventory = true;
    }


    public boolean showingInventory() {
        return showInventory;
    }

    public void skipCurrentCutsceneFrame() {
        actionManager.skipCurrentCutsceneFrame();
    }

    public void skipCurrentDialog() { actionManager.skipCurrentDialog(); }

    /**
     * Only the player's move changes currentStage and autosaves. The new stage passed on is always
     * the player's stage, so a move by any other character reloads the current stage's entities
     * and refreshes the dialog anchors.
     */
    @Override
    public void stageChanged(StageChangeEvent event) {
        String fromStage = event.getFrom();
        String toStage = event.getTo();
        String characterName = event.getAction().getEntity().getName();
        if (characterName.equals("nika")) {
            currentStage = toStage;
            saveGame(false);
        }
        notifyListeners(characterName, fromStage, currentStage);
    }

    /**
     * Textures are loaded before the frame is stored, so isPlayingCutscene turns true only once
     * they are requested.
     */
    @Override
    public void startCutscene(CutsceneStartEvent event) {
        AssetManager.instance.loadCutsceneTextures(event.getFrame().getName());
        currentCutsceneFrame = event.getFrame();
    }

    @Override
    public void toggleComponentSelection(ComponentSelectionToggleEvent event) {
        if (event.toBeSelected()) {
            getInventory().setSelectedComponent(world.getComponent(event.getComponentName()), world.getComponentItems());
        } else {
            getInventory().cleanComponentSelection();
        }
    }

    /**
     * Actions always advance; during a cutscene only the frame is updated, so tweens and world
     * entities stay frozen until it ends.
     */
    public void update(float delta) {
        actionManager.update(delta);
        if (isPlayingCutscene()) {
            currentCutsceneFrame.update(delta);
        } else {
            tweenManager.update(delta);
            world.updateWorldEntities(delta, currentStage, false);
        }
    }

    @Override
    public void updateCutscene(CutsceneUpdateEvent event) {
        currentCutsceneFrame = event.getFrame();
    }

    /**
     * Other characters that already have a world anchor keep it and only have it re-projected to
     * the screen. The player, and any character without an anchor, gets one at 92% of its height
     * above its location, and it is stored; so another character keeps the first anchor it is
     * given, while the player's is recomputed on each call. For example, height 2.0 at y = 1 puts
     * the anchor at y = 2.84.
     */
    public void updateDialogAnchors() {
        Iterator<Map.Entry<String, Character>> iterator = world.getCurrentStageCharacters().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Character> pair = iterator.next();
            Character character = pair.getValue();
            if (!character.getName().equals("nika") && character.getWorldDialogAnchor() != null) {
                character.setScreenDialogAnchor(worldToScreenLocation(character.getWorldDialogAnchor()));
            } else {
                Vector2 characterWorldLocation = character.getWorldLocation();
                Vector2 dialogAnchor = new Vector2(characterWorldLocation.x, characterWorldLocation.y + character.getHeight() * 0.92f);
                character.setScreenDialogAnchor(worldToScreenLocation(dialogAnchor));
                character.setWorldDialogAnchor(dialogAnchor);
            }
        }
    }

    /**
     * The box is placed from the player's dialog anchor, so updateDialogAnchors must have run for
     * it to be current.
     */
    public void updateItemToBeUsedBoundingBox() {
        itemToBeUsedBoundingBox = Polygon.getFromBaseLocation(getPlayerCharacter().getWorldDialogAnchor());
    }

    /**
     * Projects relative to the player's screen position from getPlayerScreenLocation, so it
     * follows the scrolling camera. A point 2 world units right of the player lands 2 times
     * PIXEL_BY_WORLD_UNITS_HORIZONTAL pixels right of the player on the screen.
     */
    public Vector2 worldToScreenLocation(Vector2 worldLocation) {
        Vector2 playerWorldLocation = getPlayerCharacter().getWorldLocation();
        Vector2 playerScreenLocation = getPlayerScreenLocation(playerWorldLocation);
        float relativeWorldX = (worldLocation.x - playerWorldLocation.x) * WorldRenderer.PIXEL_BY_WORLD_UNITS_HORIZONTAL;
        float relativeWorldY = (worldLocation.y - playerWorldLocation.y) * WorldRenderer.PIXEL_BY_WORLD_UNITS_VERTICAL;
        float relativeScreenX = playerScreenLocation.x + relativeWorldX;
        float relativeScreenY = playerScreenLocation.y + relativeWorldY;
        return new Vector2(relativeScreenX, relativeScreenY);
    }

}
