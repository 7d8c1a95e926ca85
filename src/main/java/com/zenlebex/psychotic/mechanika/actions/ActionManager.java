/*
 * Tracks the actions each entity is running and relays their events to listeners registered here.
 * addAction files an action under its entity, can first stop that entity's running actions of the
 * same type, and subscribes the manager to the action's finish and sequence-start events plus any
 * events its concrete class offers. update hands the elapsed time to every filed action, and an
 * action that reports it finished is dropped from its entity's list. Apart from the finish event,
 * each callback from an action is forwarded unchanged to every ActionManagerEventListener, so
 * callers subscribe once here rather than on each action.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.ActionFinishEvent;
import com.zenlebex.psychotic.mechanika.actions.events.ComponentSelectionToggleEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneStartEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneUpdateEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DestinationReachedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogChangeEvent;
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
import com.zenlebex.psychotic.mechanika.actions.listeners.ActionEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.ActionManagerEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.ComponentSelectionToggleEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.CutsceneEndEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.CutsceneStartEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.CutsceneUpdateEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DestinationReachedEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogChangeEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogFinishedEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogOptionToSelectEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogTextDisplayedEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogTextStartAppearingEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.EndGameEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.EntityStatusChangeEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeInScreenEndEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeInScreenStartEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeOutScreenEndEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.FadeOutScreenStartEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.HideInventoryEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.PlayerLocationChangeEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.SaveGameEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.SequenceStartEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.ShowInventoryEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.StageChangeEventListener;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements one listener interface per event kind so that it can subscribe itself to any action;
 * the matching callbacks below only forward what they receive.
 */
public class ActionManager implements ActionEventListener, StageChangeEventListener, DialogChangeEventListener, DialogOptionToSelectEventListener, PlayerLocationChangeEventListener, FadeInScreenStartEventListener, FadeOutScreenStartEventListener, FadeInScreenEndEventListener, FadeOutScreenEndEventListener, DialogFinishedEventListener, DialogTextStartAppearingEventListener, DialogTextDisplayedEventListener, EntityStatusChangeEventListener, SequenceStartEventListener, DestinationReachedEventListener, ShowInventoryEventListener, EndGameEventListener, HideInventoryEventListener, CutsceneStartEventListener, CutsceneUpdateEventListener, CutsceneEndEventListener, ComponentSelectionToggleEventListener, SaveGameEventListener {

    /**
     * Running actions per entity. Each list is a CopyOnWriteArrayList created in addAction, so
     * actionFinished can remove an action while update or a skip loop is iterating that list:
     * those iterators walk a snapshot and never throw ConcurrentModificationException. An entity's
     * list stays in the map once created, even after it empties.
     */
    private Map<BaseEntity, List<Action>> currentActions = new ConcurrentHashMap<>();
    /**
     * A HashSet, so registering the same listener twice still delivers each event to it once, and
     * the order of delivery between listeners is not fixed.
     */
    private Set<ActionManagerEventListener> listeners = new HashSet<>();

    /**
     * The checks run in order and at most one branch applies. An action of any other class, such
     * as AddToInventoryAction, gets only the generic subscriptions made in addAction.
     */
    private void addAsListenerToSpecialActions (Action action) {
        if (action instanceof ChangeCharacterStageAction) {
            ((ChangeCharacterStageAction) action).addStageChangeEventListener(this);
        } else if (action instanceof ShowDialogAction) {
            ShowDialogAction specialAction = (ShowDialogAction) action;

            // A dialog action raises five separate events, and each is relayed by its own callback
            // below.
            specialAction.addDialogChangeEventListener(this);
            specialAction.addDialogOptionToSelectEventListener(this);
            specialAction.addDialogTextStartAppearingEventListener(this);
            specialAction.addDialogTextDisplayedEventListener(this);
            specialAction.addDialogFinishedEventListener(this);
        } else if (action instanceof MoveCharacterAction) {
            MoveCharacterAction specialAction = (MoveCharacterAction) action;

            specialAction.addPlayerLocationChangeEventListener(this);
            specialAction.addDestinationReachedEventListener(this);
        } else if (action instanceof FadeInScreenAction) {
            FadeInScreenAction specialAction = (FadeInScreenAction) action;

            specialAction.addFadeInStartEventListener(this);
            specialAction.addFadeInEndEventListener(this);
        } else if (action instanceof FadeOutScreenAction) {
            FadeOutScreenAction specialAction = (FadeOutScreenAction) action;

            specialAction.addFadeOutStartEventListener(this);
            specialAction.addFadeOutEndEventListener(this);
        } else if (action instanceof ChangeEntityStatusAction) {
            ((ChangeEntityStatusAction) action).addEntityStatusChangeEventListener(this);
        } else if (action instanceof ShowInventoryAction) {
            ((ShowInventoryAction) action).addShowInventoryEventListener(this);
        } else if (action instanceof HideInventoryAction) {
            ((HideInventoryAction) action).addHideInventoryEventListener(this);
        } else if (action instanceof EndGameAction) {
            ((EndGameAction) action).addEndGameEventListener(this);
        } else if (action instanceof PlayCutsceneAction) {
            PlayCutsceneAction specialAction = (PlayCutsceneAction) action;

            specialAction.addCutsceneStartEventListener(this);
            specialAction.addCutsceneUpdateEventListener(this);
            specialAction.addCutsceneEndEventListener(this);
        } else if (action instanceof ToggleComponentSelectionAction) {
            ((ToggleComponentSelectionAction) action).addComponentSelectionToggleListener(this);
        } else if (action instanceof SaveGameAction) {
            ((SaveGameAction) action).addSaveGameEventListener(this);
        }
    }

    /**
     * @return A list of entity Actions of the given {@link ActionType}
     */
    private List<Action> getEntityActionsByType (List<Action> entityActions, ActionType actionType) {
        // Builds a new list on each call, so the caller can stop the returned actions without
        // touching the entity's own list. Matching is plain equality, so passing ActionType.ANY
        // here matches only actions whose type is ANY; stopAction handles ANY before calling this.
        List<Action> typeOfActions = new ArrayList<Action>();

        for (Action action : entityActions) {
            if (action.getActionType().equals(actionType))
                typeOfActions.add(action);
        }

        return typeOfActions;
    }

    /**
     * Aborts every running dialog of every entity, not just one. The cast relies on any action
     * typed SHOW_DIALOG being a ShowDialogAction.
     */
    public void abortCurrentDialog () {
        for (Map.Entry<BaseEntity, List<Action>> entry : currentActions.entrySet()) {
            for (Action action : entry.getValue()) {
                if (action.getActionType().equals(ActionType.SHOW_DIALOG))
                    ((ShowDialogAction)action).abort();
            }
        }
    }

    /**
     * Method signalling that an action has finished its work
     */
    @Override
    public void actionFinished(ActionFinishEvent e) {
        Action action = e.getAction();
        // The key is read from the action now, so it must still be the entity the action was filed
        // under when it was added.
        BaseEntity entity = action.getEntity();

        // The list exists only for entities that went through addAction, which creates it before
        // adding; for any other entity get returns null here. remove uses equals and drops the
        // first match, and the emptied list stays in the map.
        currentActions.get(entity).remove(action);
    }

    public void addAction(Action action) {
        // The public entry point always asks for the entity's running actions of the same type to
        // be stopped first.
        addAction(action, true);
    }

    /**
     * The first action filed for an entity creates its list and stops nothing, since that entity
     * has nothing running yet. Later actions first stop the entity's running actions of their own
     * type, unless stopSameType is false or the action is marked as from a sequence. Example:
     * adding a dialog while entity X runs a dialog and a move stops only X's dialog.
     */
    private void addAction(Action action, boolean stopSameType) {
        List<Action> entityCurrentActions = currentActions.get(action.getEntity());

        if (entityCurrentActions == null) {
            entityCurrentActions = new CopyOnWriteArrayList<>();

            currentActions.put(action.getEntity(), entityCurrentActions);
        } else if (stopSameType && !action.isFromSequence()) {
            /* Stop all currently running actions of this same type */
            stopAction(action.getEntity(), action.getActionType());
        }
        // Added only after the stop, so the new action is never among the actions it stops.
        entityCurrentActions.add(action);

        /* Add self as a listener of the action */
        action.addListener(this);
        // Sequence start events are taken from every action, not only from the classes handled in
        // addAsListenerToSpecialActions.
        action.addSequenceStartEventListener(this);
        addAsListenerToSpecialActions(action);
    }

    /**
     * Links each step to the one after it and adds every step at once; the ActionSequence object
     * itself is never added. For steps a, b, c: a.next = b, b.next = c, and c.next is left as it
     * was. An empty sequence adds nothing. Running actions of the steps' types are stopped before
     * any step is added, so a step never stops an earlier step of its own sequence.
     */
    public void addActionSequence(ActionSequence actionSequence) {
        List<Action> sequenceActions = actionSequence.getActionList();

        // First pass, before anything is filed: each step not flagged as from a sequence stops its
        // entity's running actions of its own type; flagged steps stop nothing.
        for (Action action : sequenceActions) {
            if (!action.isFromSequence())
                stopAction(action.getEntity(), action.getActionType());
        }
        // Second pass: links each step to its successor and files it.
        for (int i = 0; i < sequenceActions.size(); i++) {
            Action action = sequenceActions.get(i);

            // The bound leaves the last step's next untouched and keeps get(i+1) inside the list.
            if (i < sequenceActions.size() - 1)
                action.next = sequenceActions.get(i+1);
            // stopSameType is false because all stopping for this sequence was done in the first
            // pass.
            addAction(action, false);
        }
    }

    /**
     * A listener receives only events raised after it registers.
     */
    public void addListener (ActionManagerEventListener listener) {
        listeners.add(listener);
    }

    /**
     * This and the other callbacks that take an event forward it unchanged to the matching
     * notifyListeners method and keep no state of their own.
     */
    @Override
    public void componentSelectionToggled(final ComponentSelectionToggleEvent event) {
        notifyListenersComponentSelectionToggle(event);
    }

    @Override
    public void destinationReached(final DestinationReachedEvent event) {
        notifyListenersDestinationReached(event);
    }

    @Override
    public void dialogChanged(final DialogChangeEvent event) {
        notifyListenersDialogChanged(event);
    }

    @Override
    public void dialogFinished(final DialogFinishedEvent event) {
        notifyListenersDialogFinished(event);
    }

    @Override
    public void dialogOptionToSelect(final DialogOptionToSelectEvent event) {
        notifyListenersDialogOptionToSelect(event);
    }

    @Override
    public void dialogTextDisplayed(final DialogTextDisplayedEvent event) {
        notifyListenersDialogTextDisplayed(event);
    }

    @Override
    public void dialogTextStartedAppearing(final DialogTextStartAppearingEvent event) {
        notifyListenersDialogTextStartedAppearing(event);
    }

    @Override
    public void endCutscene(final CutsceneEndEvent event) {
        notifyListenersCutsceneEnd(event);
    }

    @Override
    public void endGame(final EndGameEvent event) {
        notifyListenersEndGame(event);
    }

    @Override
    public void entityStatusChanged(EntityStatusChangeEvent event) {
        notifyListenersEntityStatusChanged(event);
    }

    @Override
    public void fadeInEnded(final FadeInScreenEndEvent event) {
        notifyListenersFadeInScreenEnded(event);
    }

    @Override
    public void fadeInStarted(final FadeInScreenStartEvent event) {
        notifyListenersFadeInScreenStarted(event);
    }

    @Override
    public void fadeOutEnded(final FadeOutScreenEndEvent event) {
        notifyListenersFadeOutScreenEnded(event);
    }

    @Override
    public void fadeOutStarted(final FadeOutScreenStartEvent event) {
        notifyListenersFadeOutScreenStarted(event);
    }

    @Override
    public void hideInventory(final HideInventoryEvent event) {
        notifyListenersHideInventory(event);
    }

    /**
     * Each notifyListeners method calls one matching method on every registered listener,
     * synchronously on the caller's thread.
     */
    protected void notifyListenersComponentSelectionToggle(ComponentSelectionToggleEvent event) {
        // The listener-side names can differ from the action-side ones, as here, where
        // componentSelectionToggled arrives as toggleComponentSelection.
        for (ActionManagerEventListener listener : listeners)
            listener.toggleComponentSelection(event);
    }

    protected void notifyListenersCutsceneEnd(CutsceneEndEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.endCutscene(event);
    }

    protected void notifyListenersCutsceneStart(CutsceneStartEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.startCutscene(event);
    }

    protected void notifyListenersCutsceneUpdate(CutsceneUpdateEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.updateCutscene(event);
    }

    protected void notifyListenersDestinationReached(DestinationReachedEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.destinationReached(event);
    }

    protected void notifyListenersDialogChanged(DialogChangeEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.dialogChanged(event);
    }

    protected void notifyListenersDialogFinished(DialogFinishedEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.dialogFinished(event);
    }

    protected void notifyListenersDialogOptionToSelect(DialogOptionToSelectEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.dialogOptionToSelect(event);
    }

    protected void notifyListenersDialogTextDisplayed(DialogTextDisplayedEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.dialogTextDisplayed(event);
    }

    protected void notifyListenersDialogTextStartedAppearing(DialogTextStartAppearingEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.dialogTextStartedAppearing(event);
    }

    protected void notifyListenersEndGame(EndGameEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.endGame(event);
    }

    protected void notifyListenersEntityStatusChanged(EntityStatusChangeEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.entityStatusChanged(event);
    }

    protected void notifyListenersFadeInScreenEnded(FadeInScreenEndEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.fadeInScreenEnded(event);
    }

    protected void notifyListenersFadeInScreenStarted(FadeInScreenStartEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.fadeInScreenStarted(event);
    }

    protected void notifyListenersFadeOutScreenEnded(FadeOutScreenEndEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.fadeOutScreenEnded(event);
    }

    protected void notifyListenersFadeOutScreenStarted(FadeOutScreenStartEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.fadeOutScreenStarted(event);
    }

    protected void notifyListenersHideInventory(HideInventoryEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.hideInventory(event);
    }

    protected void notifyListenersPlayerLocationChanged(PlayerLocationChangeEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.playerLocationChanged(event);
    }

    protected void notifyListenersSaveGame(SaveGameEvent event) {
        for (ActionManagerEventListener listener : listeners) {
            listener.saveGame(event);
        }
    }

    /**
     * sequenceFinished and sequenceStarted are relayed with no event object, unlike sequenceStart,
     * which carries a SequenceStartEvent; these are three separate listener methods.
     */
    protected void notifyListenersSequenceFinished() {
        for (ActionManagerEventListener listener : listeners)
            listener.sequenceFinished();
    }

    protected void notifyListenersSequenceStart(SequenceStartEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.sequenceStart(event);
    }

    protected void notifyListenersSequenceStarted() {
        for (ActionManagerEventListener listener : listeners)
            listener.sequenceStarted();
    }

    protected void notifyListenersShowInventory(ShowInventoryEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.showInventory(event);
    }

    protected void notifyListenersStageChanged(StageChangeEvent event) {
        for (ActionManagerEventListener listener : listeners)
            listener.stageChanged(event);
    }

    @Override
    public void playerLocationChanged(PlayerLocationChangeEvent event) {
        notifyListenersPlayerLocationChanged(event);
    }

    @Override
    public void saveGame(final SaveGameEvent event) {
        notifyListenersSaveGame(event);
    }

    @Override
    public void sequenceFinished() {
        notifyListenersSequenceFinished();
    }

    @Override
    public void sequenceStart(SequenceStartEvent e) {
        notifyListenersSequenceStart(e);
    }

    @Override
    public void sequenceStarted() {
        notifyListenersSequenceStarted();
    }

    @Override
    public void showInventory(ShowInventoryEvent event) {
        notifyListenersShowInventory(event);
    }

    /**
     * Calls skip on every running cutscene of every entity. The cast relies on any action typed
     * PLAY_CUTSCENE being a PlayCutsceneAction.
     */
    public void skipCurrentCutsceneFrame () {
        for (Map.Entry<BaseEntity, List<Action>> entry : currentActions.entrySet()) {
            for (Action action : entry.getValue()) {
                if (action.getActionType().equals(ActionType.PLAY_CUTSCENE))
                    ((PlayCutsceneAction)action).skip();
            }
        }
    }

    /**
     * Calls skip on every running dialog of every entity, where abortCurrentDialog calls abort
     * instead; what each of the two does is up to ShowDialogAction.
     */
    public void skipCurrentDialog() {
        for (Map.Entry<BaseEntity, List<Action>> entry : currentActions.entrySet()) {
            for (Action action : entry.getValue()) {
                if (action.getActionType().equals(ActionType.SHOW_DIALOG))
                    ((ShowDialogAction)action).skip();
            }
        }
    }

    @Override
    public void stageChanged(StageChangeEvent event) {
        notifyListenersStageChanged(event);
    }

    @Override
    public void startCutscene(final CutsceneStartEvent event) {
        notifyListenersCutsceneStart(event);
    }

    /**
     * Stops the entity's running actions of one type, or all of them for ActionType.ANY. For an
     * entity that was never filed there is no list, and nothing happens. This method removes
     * nothing itself; the only removal in this class is in actionFinished.
     */
    public void stopAction (BaseEntity entity, ActionType actionType) {
        List<Action> entityCurrentActions = currentActions.get(entity);

        if (entityCurrentActions == null)
            return;

        // The actions are first collected into a separate list, so the stop calls run over a fixed
        // selection even if stopping changes the entity's own list.
        List<Action> entityActionsToStop = new ArrayList<>();
        /* If stopping ANY action type, stop all entity actions */
        if (actionType.equals(ActionType.ANY))
            entityActionsToStop.addAll(entityCurrentActions);
        /* Otherwise, just stop any currently running actions of the action type */
        else
            entityActionsToStop.addAll(getEntityActionsByType(entityCurrentActions, actionType));

        for (Action action : entityActionsToStop) {
            if (action != null)
                action.stop();
        }
    }

    /**
     * Passes the elapsed time to every filed action, started or not; each action class in this
     * document acts only while its running flag is set. Iteration over the ConcurrentHashMap is
     * weakly consistent, so an entity filed during the loop may or may not be updated on this
     * call, and the order between entities is not fixed.
     */
    public void update(float deltaTime) {
        for (Map.Entry<BaseEntity, List<Action>> entry : currentActions.entrySet()) {
            for (Action action : entry.getValue()) {
                // The list is iterated over a snapshot, so if an action is removed during the
                // loop, the remaining actions are still visited and none is visited twice.
                action.update(deltaTime);
            }
        }
    }

    @Override
    public void updateCutscene(final CutsceneUpdateEvent event) {
        notifyListenersCutsceneUpdate(event);
    }
}
