/*
 * Applies a map of named boolean variables to the world in one update while running, then calls
 * finished(). The map is stored as passed, not copied. Any change made to it before that update is
 * what the world receives.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.world.World;

import java.util.Map;

public class UpdateVariablesAction extends Action {
    private World world;
    private Map<String, Boolean> variablesToUpdate;

    public UpdateVariablesAction(Character entity, Map<String, Boolean> variablesToUpdate, World world) {
        super(ActionType.UPDATE_VARIABLES);
        
        this.entity = entity;
        this.world = world;
        this.variablesToUpdate = variablesToUpdate;
    }

    @Override
    public void update(float delta) {
        if (running) {
            world.updateVariables(variablesToUpdate);
            finished();
        }
    }
}
