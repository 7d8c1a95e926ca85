/*
 * Base class for a chain of game actions linked through next. start marks an action running and
 * may raise sequence notifications, subclasses do their per-tick work in update, and finished
 * notifies listeners and starts the next link. Only the last link reports the end of the sequence.
 * stop walks the whole rest of the chain without starting anything.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.ActionFinishEvent;
import com.zenlebex.psychotic.mechanika.actions.events.SequenceStartEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.ActionEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.SequenceStartEventListener;
import com.zenlebex.psychotic.mechanika.dialogs.SequenceTrigger;
import com.zenlebex.psychotic.mechanika.dialogs.SequenceTriggerWhen;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Action {
    protected ActionType actionType;
    protected BaseEntity entity;
    protected List<ActionEventListener> actionEventListeners;
    protected List<SequenceStartEventListener> sequenceStartListeners;
    /**
     * Following link in the chain; null marks the last action.
     */
    protected Action next;
    /**
     * Sequence-level signals are sent only when both this flag and mustTriggerSignal are set.
     */
    protected boolean fromSequence;
    protected boolean mustTriggerSignal;
    protected SequenceTrigger sequenceToTrigger;
    protected boolean running;

    /**
     * Leaves actionType and both listener lists null, so starting the action or adding listeners
     * needs the ActionType constructor.
     */
    public Action() {
    }

    public Action(ActionType type) {
        actionType = type;
        // A copy-on-write list lets a listener add listeners while notifications iterate over the
        // list.
        this.actionEventListeners = new CopyOnWriteArrayList<>();
        this.sequenceStartListeners = new ArrayList<>();
        running = false;
    }

    /**
     * Looks one level into each ActionSequence. An empty list, or an empty sequence, counts as
     * true. For example, a sequence of two ShowDialogAction objects plus one other action returns
     * false on reaching that other action.
     */
    public static boolean onlyShowDialogAction(List<Action> actions) {
        for (Action action: actions) {
            if (action instanceof ActionSequence) {
                for (Action insideAction: ((ActionSequence) action).getActionList()) {
                    if (!(insideAction instanceof ShowDialogAction)) {
                        return false;
                    }
                }
            } else {
                if (!(action instanceof ShowDialogAction)) {
                    return false;
                }
            }
        }

        return true;
    }

    public void addListener(ActionEventListener listener) {
        actionEventListeners.add(listener);
    }

    public void addSequenceStartEventListener(SequenceStartEventListener listener) {
        sequenceStartListeners.add(listener);
    }

    public void finished() {
        running = false;
        // Listeners hear that this action finished before the next link starts.
        notifyListenersActionFinished();
        if (next != null) {
            next.start();
        } else {
            //end of sequence
            if (fromSequence && mustTriggerSignal) {
                notifyListenersSequenceFinished();
            }
        }

        // Checked after the next link has started, so an END trigger fires after that start and
        // after any end-of-sequence signal.
        if (sequenceToTrigger != null && sequenceToTrigger.getWhen().equals(SequenceTriggerWhen.END)) {
            notifyListenersSequenceStart(sequenceToTrigger.getName());
        }
    }

    public ActionType getActionType() {
        return actionType;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public boolean isFromSequence() {
        return fromSequence;
    }

    public boolean mustTriggerSignal() {
        return mustTriggerSignal;
    }

    /**
     * Needs a non-null next. stop first notifies this action's listeners and stops every later
     * link, then next is started again.
     */
    public void next() {
        this.stop();
        next.start();
    }

    protected void notifyListenersActionFinished() {
        for (ActionEventListener listener: actionEventListeners) {
            listener.actionFinished(new ActionFinishEvent(this));
        }
    }

    protected void notifyListenersSequenceFinished() {
        for (ActionEventListener listener: actionEventListeners) {
            listener.sequenceFinished();
        }
    }

    protected void notifyListenersSequenceStart(String sequenceName) {
        for (SequenceStartEventListener listener: sequenceStartListeners) {
            listener.sequenceStart(new SequenceStartEvent(this, sequenceName));
        }
    }

    protected void notifyListenersSequenceStarted() {
        for (ActionEventListener listener: actionEventListeners) {
            listener.sequenceStarted();
        }
    }

    public void setFromSequence(boolean value) {
        fromSequence = value;
    }

    public void setMustTriggerSignal(boolean value) {
        mustTriggerSignal = value;
    }

    public void setSequenceToTrigger(String name, SequenceTriggerWhen when, boolean mustTrigger) {
        sequenceToTrigger = new SequenceTrigger(name, when, mustTrigger);
    }

    public void start() {
        running = true;
        // Character moves never raise the sequence-started signal, even inside a signalling
        // sequence.
        if (fromSequence && mustTriggerSignal && !actionType.equals(ActionType.MOVE_CHARACTER)) {
            notifyListenersSequenceStarted();
        }
        if (sequenceToTrigger != null && sequenceToTrigger.getWhen().equals(SequenceTriggerWhen.START)) {
            notifyListenersSequenceStart(sequenceToTrigger.getName());
        }
    }

    /**
     * Unlike finished, this sends no end-of-sequence or END-trigger signal and starts nothing. It
     * recurses down the chain, so each later link also notifies its listeners.
     */
    public void stop() {
        running = false;
        notifyListenersActionFinished();

        if (next != null) {
            next.stop();
        }
    }

    public abstract void update(float delta);
}
