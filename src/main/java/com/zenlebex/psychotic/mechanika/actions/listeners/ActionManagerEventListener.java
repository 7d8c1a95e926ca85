/*
 * Gathers into one interface callbacks for sequences, cutscenes, fades, movement, stages, saving,
 * inventory, game end, entity status, dialog and component selection, so one implementor can
 * receive all of them. Each event-taking method takes the event type that one of the package's
 * one-method listener interfaces also takes. Most method names match those interfaces, but the
 * fade callbacks and the selection toggle are named differently here, so a class implementing both
 * this and a single listener must provide both names. No method here takes the entity
 * animation-finished or interactivity-change events; those appear only on their own listeners.
 */
package com.zenlebex.psychotic.mechanika.actions.listeners;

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

public interface ActionManagerEventListener {
    /**
     * Same signature as in ActionEventListener, so a class implementing both interfaces satisfies
     * both with one method; it carries no event, unlike sequenceStart below.
     */
    void sequenceStarted();
    void sequenceFinished();
    /**
     * Not the same method as sequenceStarted() above. It takes the event naming the sequence to
     * start.
     */
    void sequenceStart(SequenceStartEvent event);
    /**
     * Cutscene callbacks come as a start, updates and an end, each with its own event type.
     */
    void startCutscene(CutsceneStartEvent event);
    void updateCutscene(CutsceneUpdateEvent event);
    void endCutscene(CutsceneEndEvent event);
    void destinationReached(DestinationReachedEvent event);
    /**
     * The four fade callbacks pair a start and an end for fade-in and for fade-out; the one-method
     * listeners call them fadeInStarted, fadeInEnded, fadeOutStarted and fadeOutEnded instead.
     */
    void fadeInScreenStarted(FadeInScreenStartEvent event);
    void fadeInScreenEnded(FadeInScreenEndEvent event);
    void fadeOutScreenStarted(FadeOutScreenStartEvent event);
    void fadeOutScreenEnded(FadeOutScreenEndEvent event);
    void playerLocationChanged(PlayerLocationChangeEvent event);
    void stageChanged(StageChangeEvent event);
    void saveGame(SaveGameEvent event);
    void hideInventory(HideInventoryEvent event);
    void showInventory(ShowInventoryEvent event);
    void endGame(EndGameEvent event);
    void entityStatusChanged(EntityStatusChangeEvent event);
    /**
     * The dialog callbacks cover a finished dialog, an option to select, a changed dialog, and
     * text that starts appearing or is fully displayed.
     */
    void dialogFinished(DialogFinishedEvent event);
    void dialogOptionToSelect(DialogOptionToSelectEvent event);
    void dialogChanged(DialogChangeEvent event);
    void dialogTextDisplayed(DialogTextDisplayedEvent event);
    void dialogTextStartedAppearing(DialogTextStartAppearingEvent event);
    /**
     * The one-method listener for this event names its method componentSelectionToggled, not
     * toggleComponentSelection.
     */
    void toggleComponentSelection(ComponentSelectionToggleEvent event);
}
