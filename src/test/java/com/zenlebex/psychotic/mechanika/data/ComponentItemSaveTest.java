/*
 * Loads the shipped component list fresh, expecting 12 parts, marks the first one achieved, then
 * saves it and loads it back from the save. Every part must keep its name and status in order, and
 * stand in the inventory, since ComponentItem.read places each loaded part there.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.zenlebex.psychotic.mechanika.GdxTestSupport;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class ComponentItemSaveTest {

    @BeforeClass
    public static void boot() throws InterruptedException {
        GdxTestSupport.boot();
    }

    @After
    public void cleanSave() {
        InfoManager.resetGame();
    }

    @Test
    public void componentListSurvivesTheSave() {
        List<ComponentItem> components = InfoManager.loadComponentItemsInfo(false);
        assertEquals(12, components.size());
        components.get(0).setStatus("achieved");

        InfoManager.saveComponentItemsInfo(components);
        // True reads the list back from the save written just above.
        List<ComponentItem> loaded = InfoManager.loadComponentItemsInfo(true);

        assertEquals(components.size(), loaded.size());
        for (int i = 0; i < components.size(); i++) {
            assertEquals(components.get(i).getName(), loaded.get(i).getName());
            assertEquals(components.get(i).getStatus(), loaded.get(i).getStatus());
            assertEquals("inventory", loaded.get(i).getCurrentStage());
        }
        assertEquals("part_01", loaded.get(0).getName());
        assertEquals("achieved", loaded.get(0).getStatus());
    }
}
