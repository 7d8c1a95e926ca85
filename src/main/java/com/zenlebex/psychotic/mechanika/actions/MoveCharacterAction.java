/*
 * Walks or runs a character along a list of navigation nodes, one frame step per update. Each
 * update moves worldLocation toward the current target node at the character's speed, refreshes
 * the bounding box, base polygon and icon location, sets facing and a walking or running status,
 * and tells location listeners. When the last node is reached within EPSILON, it clears the path,
 * stops the character, applies the optional final orientation and finishes. finished() sends
 * destination events only when a follow-up action is chained.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.math.Vector2;
import com.zenlebex.psychotic.mechanika.actions.events.DestinationReachedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.PlayerLocationChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.DestinationReachedEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.PlayerLocationChangeEventListener;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.CharacterStatusName;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Orientation;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;
import com.zenlebex.psychotic.mechanika.navigation.Node;

import java.util.ArrayList;
import java.util.List;

public class MoveCharacterAction extends Action {

    /**
     * Per-axis tolerance used by epsilonEquals to treat the character as standing on a node.
     */
    protected static final float EPSILON = 0.05f;
    private List<Node> path;
    private Orientation finalOrientation;
    private Vector2 worldLocation;
    private boolean run;
    private float speed;
    /**
     * Starts at 1, so node 0 is never walked to and a path needs at least two nodes before the
     * first update.
     */
    private int nextNodeInPathIndex;
    private boolean followingPath;
    protected List<PlayerLocationChangeEventListener> playerLocationChangeListeners;
    protected List<DestinationReachedEventListener> destinationReachedListeners;

    public MoveCharacterAction(Character character, List<Node> pathNodes, Orientation finalOrientation) {
        this(character, pathNodes, false, finalOrientation);
    }

    public MoveCharacterAction(Character entity, List<Node> pathNodes, boolean run, Orientation finalOrientation) {
        super(ActionType.MOVE_CHARACTER);
        this.entity = entity;
        this.path = pathNodes;
        this.finalOrientation = finalOrientation;
        // Kept as the vector returned by getWorldLocation. Update moves it in place with
        // Vector2.add and never calls setWorldLocation.
        this.worldLocation = this.entity.getWorldLocation();
        this.run = run;
        this.speed = entity.getSpeed(run);
        this.nextNodeInPathIndex = 1;
        this.followingPath = true;
        playerLocationChangeListeners = new ArrayList<>();
        destinationReachedListeners = new ArrayList<>();

    }

    public void addDestinationReachedEventListener(DestinationReachedEventListener listener) {
        destinationReachedListeners.add(listener);
    }

    public void addPlayerLocationChangeEventListener(PlayerLocationChangeEventListener listener) {
        playerLocationChangeListeners.add(listener);
    }

    @Override
    public void finished() {
        super.finished();
        // Destination listeners are told only when another action follows.
        if (next != null) {
            notifyListenersDestinationReached();
        }
        ((Character) entity).stopMoving();
    }

    protected void notifyListenersDestinationReached() {
        for (DestinationReachedEventListener listener : destinationReachedListeners) {
            listener.destinationReached(new DestinationReachedEvent(this, entity.getWorldLocation()));
        }
    }

    protected void notifyListenersPlayerLocationChanged() {
        for (PlayerLocationChangeEventListener listener : playerLocationChangeListeners) {
            listener.playerLocationChanged(new PlayerLocationChangeEvent(this, entity.getWorldLocation()));
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Chained moves skip stopMoving so the character keeps its moving state across consecutive
        // paths.
        if (next != null && !next.getActionType().equals(ActionType.MOVE_CHARACTER)) {
            ((Character) entity).stopMoving();
        }
    }

    @Override
    public void update(float deltaTime) {

        if (running && followingPath) {
            // linear movement
            Vector2 nextNodeInPathLocation = path.get(nextNodeInPathIndex).getLocation();

            if (nextNodeInPathLocation.epsilonEquals(worldLocation, EPSILON)) {
                nextNodeInPathIndex++;
                // For a three-node path the index goes 1, 2, then 3, which equals the size and
                // ends the move.
                if (nextNodeInPathIndex == path.size()) {
                    nextNodeInPathIndex = 1;
                    followingPath = false;
                    path.clear();
                    ((Character) entity).stopMoving();
                    // If a final orientation was passed to set to entity, set it to the entity
                    if (finalOrientation != null) {
                        ((Character) entity).setOrientation(finalOrientation);
                    }
                    finished();
                    return;
                }
            }
            // Euclidean distance to the target node. Dividing the offset by it gives a unit
            // direction, so each step covers deltaTime times speed; for example, 0.02 s at speed
            // 150 gives 3 units.
            float distance = (float) Math.sqrt(Math.pow(nextNodeInPathLocation.x - worldLocation.x, 2) + Math.pow(nextNodeInPathLocation.y - worldLocation.y, 2));
            float dirX = (nextNodeInPathLocation.x - worldLocation.x) / distance;
            float dirY = (nextNodeInPathLocation.y - worldLocation.y) / distance;

            worldLocation = worldLocation.add(deltaTime * dirX * speed, deltaTime * dirY * speed);
            entity.updateBoundingBox();
            ((WorldEntity) entity).updateLocationBasePolygon();
            ((InteractiveEntity) entity).updateInteractionIconsLocation();

            // Facing is only updated while more than 0.1 units remain, so the tiny final approach
            // to a node doesn't change it.
            if (distance > 0.1f) {
                float angle = new Vector2(dirX, dirY).angle();
                ((Character) entity).setOrientationFromAngle(angle);
            }

            // Status is written only when it differs, so an unchanged walking or running state
            // isn't reset every frame.
            if (!run && !((Character) entity).getStatus().equals(CharacterStatusName.WALKING.toString())) {
                ((Character) entity).setStatus(CharacterStatusName.WALKING.toString());
            } else if (run && !((Character) entity).getStatus().equals(CharacterStatusName.RUNNING.toString())) {
                ((Character) entity).setStatus(CharacterStatusName.RUNNING.toString());
            }

            notifyListenersPlayerLocationChanged();
        }
    }
}
