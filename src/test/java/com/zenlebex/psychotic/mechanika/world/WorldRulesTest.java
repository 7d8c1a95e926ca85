/*
 * Checks the rules that world behaviour rests on: pathfinding around blocked nodes and node-less
 * cells, the symmetry of the entity depth comparator, what take and talk produce when a character
 * cannot be reached, how saved variables are patched, and which sequence alternative is chosen.
 * Most tests build a fresh World(false) from the shipped data, so changes to its meshes or
 * variables stay within that test. Gdx is booted once for the class, and the save is reset after
 * each test because one of them writes variables.
 */
package com.zenlebex.psychotic.mechanika.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.zenlebex.psychotic.mechanika.GdxTestSupport;
import com.zenlebex.psychotic.mechanika.actions.Action;
import com.zenlebex.psychotic.mechanika.actions.ActionSequence;
import com.zenlebex.psychotic.mechanika.actions.Sequence;
import com.zenlebex.psychotic.mechanika.actions.ActionType;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.EntityLocationComparator;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.navigation.Mesh;
import com.zenlebex.psychotic.mechanika.navigation.Node;
import com.zenlebex.psychotic.mechanika.navigation.PathFinder;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the world jobs rest on, on the shipped data. */
public class WorldRulesTest {
    /**
     * Set by the tests that call firstActionType, which builds action sequences against it.
     */
    private World world;

    @BeforeClass
    public static void boot() throws InterruptedException {
        GdxTestSupport.boot();
    }

    @After
    public void cleanSave() {
        InfoManager.resetGame();
    }

    @Test
    public void pathThroughABlockedNodeIsRefusedUntilItIsUnblocked() {
        Mesh mesh = new World(false).getStages().get("allens_nikas_bedroom").getNavigationMesh();
        Node door = mesh.getNodes().get("door_node");

        // From (1, 0.5) to (4.8, 0.5) the path crosses the closed bedroom door: a path is still
        // returned, and only isBlocked reports the blocked node on it.
        List<Node> path = PathFinder.instance.getPath(new Node(new Vector2(1f, 0.5f)), new Node(4.8f, 0.5f), mesh);
        assertNotNull(path);
        assertTrue(PathFinder.instance.isBlocked(path));

        // The same query on the same mesh, now with the door node free, must give an unblocked
        // path.
        door.setBlocked(false);
        path = PathFinder.instance.getPath(new Node(new Vector2(1f, 0.5f)), new Node(4.8f, 0.5f), mesh);
        assertFalse(PathFinder.instance.isBlocked(path));
    }

    @Test
    public void aDestinationInACellWithoutNodesHasNoPathFromEitherSide() {
        // Two unit squares share the edge x = 1: cell a holds node n at its center with no
        // neighbours, cell b holds no node.
        Mesh mesh = new Json().fromJson(Mesh.class, "{cells:{"
                + "a:{vertices:[{x:0,y:1},{x:1,y:1},{x:1,y:0},{x:0,y:0}],nodes:[n]},"
                + "b:{vertices:[{x:1,y:1},{x:2,y:1},{x:2,y:0},{x:1,y:0}],nodes:[]}},"
                + "nodes:{n:{location:{x:0.5,y:0.5},neighbors:[]}}}");

        // A point in a (0.2, 0.5) and a point in b (1.5, 0.5) give no path in either direction.
        assertNull(PathFinder.instance.getPath(new Node(0.2f, 0.5f), new Node(1.5f, 0.5f), mesh));
        assertNull(PathFinder.instance.getPath(new Node(1.5f, 0.5f), new Node(0.2f, 0.5f), mesh));
        // The mesh must still hold only n afterwards, so getPath must not leave the start or end
        // node in the mesh.
        assertEquals(1, mesh.getNodes().size());
    }

    @Test
    public void entitiesOnTheSameLineCompareTheSameBothWaysRound() {
        Json json = new Json();
        // Two items of equal size at the same x whose y differs by only 0.02, close enough to
        // count as the same line.
        Item first = json.fromJson(Item.class, "{currentStage:s,location:{x:2,y:0.5},width:1,height:1,perspective:right}");
        Item second = json.fromJson(Item.class, "{currentStage:s,location:{x:2,y:0.52},width:1,height:1,perspective:right}");
        // Each item's base polygon is updated from its parsed location before they are compared.
        first.updateLocationBasePolygon();
        second.updateLocationBasePolygon();
        EntityLocationComparator comparator = new EntityLocationComparator();

        // The comparator must be antisymmetric: swapping the arguments flips the sign, or sorting
        // by depth could be inconsistent.
        assertEquals(-Integer.signum(comparator.compare(first, second)), Integer.signum(comparator.compare(second, first)));
    }

    @Test
    public void aTakeOfACharacterOrATalkBlockedOnTheWayShowsOneLine() {
        world = new World(false);
        Character nika = world.getCharacters().get("nika");
        Character agatha = world.getCharacters().get("agatha");
        // With the node in front of Agatha blocked, both take and talk are expected to yield
        // exactly one SHOW_DIALOG action.
        world.getStages().get("allens_corridor").getNavigationMesh().getNodes().get("agatha_front").setBlocked(true);

        for (List<Action> actions : List.of(((ActionSequence) nika.take(agatha, world)).getActionList(),
                ((ActionSequence) nika.talk(agatha, world)).getActionList())) {
            assertEquals(1, actions.size());
            assertEquals(ActionType.SHOW_DIALOG, actions.get(0).getActionType());
        }
    }

    @Test
    public void variablePatchesAddOnlyMissingNames() {
        // With gotDrunk removed from the saved variables, loading must add it back as false; once
        // it is saved as true, loading must keep true rather than reset it.
        Map<String, Boolean> saved = new World(false).getVariables();
        saved.remove("gotDrunk");
        InfoManager.saveVariablesInfo(saved);
        assertEquals(Boolean.FALSE, InfoManager.loadVariablesInfo(true).getVariables().get("gotDrunk"));

        saved.put("gotDrunk", true);
        InfoManager.saveVariablesInfo(saved);
        assertEquals(Boolean.TRUE, InfoManager.loadVariablesInfo(true).getVariables().get("gotDrunk"));
    }

    @Test
    public void theFirstSequenceAlternativeWhoseConditionsHoldIsTaken() {
        world = new World(false);
        // With robotFixed false the first alternative starts by turning the character; setting it
        // true makes the alternative starting with a dialog line the first whose conditions hold.
        Sequence broken = world.getSequence("look", "nika", "robot", false);
        assertEquals(ActionType.CHANGE_CHARACTER_ORIENTATION, firstActionType(broken));

        world.updateVariable("robotFixed", true);
        Sequence fixed = world.getSequence("look", "nika", "robot", false);
        assertEquals(ActionType.SHOW_DIALOG, firstActionType(fixed));
    }

    private ActionType firstActionType(Sequence sequence) {
        // Builds the first component's actions against the world field, so a test must set that
        // field before calling this.
        return sequence.getComponents().get(0).getActionSequence(world, true).getActionList().getFirst().getActionType();
    }
}
