/*
 * Holds an ordered list of actions as one Action. start starts only the first action and update
 * does nothing, because ActionManager.addActionSequence files and links the steps itself.
 */
package com.zenlebex.psychotic.mechanika.actions;

import java.util.Arrays;
import java.util.LinkedList;

public class ActionSequence extends Action {

    private LinkedList<Action> actionList;

    public ActionSequence(LinkedList<Action> actionList) {
        this.actionList = actionList;
    }

    public ActionSequence(Action...actions) {
        this(new LinkedList<Action>(Arrays.asList(actions)));
    }

    public void addAction(Action action) {
        actionList.add(action);
    }

    public LinkedList<Action> getActionList() {
        return this.actionList;
    }

    @Override
    public void start() {
        // Needs at least one step: on an empty list, LinkedList.get(0) throws
        // IndexOutOfBoundsException.
        actionList.get(0).start();
    }

    @Override
    public void update(float deltaTime) {

    }

}
