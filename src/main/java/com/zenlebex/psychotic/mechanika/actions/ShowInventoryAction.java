/*
 * Opens a character's inventory as a one-shot event. Listeners register through
 * addShowInventoryEventListener, and the first update while the action is running sends each of
 * them a new ShowInventoryEvent, then marks the action finished.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.ShowInventoryEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.ShowInventoryEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Action to show the inventory of the character. Finished right after
 * notifying all registered ShowInventoryEventListeners about such event.
 * 
 * @see Action
 * 
 */
public class ShowInventoryAction extends Action
{
	protected List<ShowInventoryEventListener> showInventoryListeners;

	public ShowInventoryAction(com.zenlebex.psychotic.mechanika.entities.Character responsibleCharacter)
	{
		super(ActionType.SHOW_INVENTORY);
		this.entity = responsibleCharacter;
		this.showInventoryListeners = new ArrayList<ShowInventoryEventListener>();
	}

	public void addShowInventoryEventListener(ShowInventoryEventListener listener)
	{
		showInventoryListeners.add(listener);
	}

	protected void notifyListenersShowInventory()
	{
		for (ShowInventoryEventListener listener : showInventoryListeners)
			listener.showInventory(new ShowInventoryEvent(this));
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			// Listeners are notified in registration order, and each one receives its own event
			// object.
			notifyListenersShowInventory();
			finished();
		}
	}
}
