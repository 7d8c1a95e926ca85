/*
 * Sets the blocked flag of one navigation node and one cell to the same given value in a single
 * update, then finishes. It assigns the value rather than flipping it, so running it twice with
 * true leaves both blocked.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.BaseEntity;
import com.zenlebex.psychotic.mechanika.navigation.Cell;
import com.zenlebex.psychotic.mechanika.navigation.Node;

/**
 * Action to set the blocked status of the indicated node and cell.
 * 
 * @see Action
 * 
 */
public class ToggleBlockedNodeAction extends Action
{
	Node node;
	Cell cell;
	protected boolean blocked;

	public ToggleBlockedNodeAction(BaseEntity responsibleEntity, Node node, Cell cell, boolean blocked)
	{
		super(ActionType.TOGGLE_BLOCKED_NODE);
		this.entity = responsibleEntity;
		this.node = node;
		this.cell = cell;
		this.blocked = blocked;
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			node.setBlocked(blocked);
			cell.setBlocked(blocked);
			
			finished();
		}
	}
}
