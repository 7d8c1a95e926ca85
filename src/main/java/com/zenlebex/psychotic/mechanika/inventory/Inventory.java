/*
 * Keeps the player's backpack: four static items drawn at fixed spots, a scrollable grid of stored
 * items shown nine at a time in rows of three, and a twelve-slot component list unlocked by one
 * special item. prepareLayout turns InventoryLayout fractions of the viewport into world positions
 * and clickable polygons, and must run before any draw or click query, because the polygon map and
 * positions start out null. Adding, removing or scrolling rebuilds the visible slot list from the
 * insertion-ordered item map, newest first. Click queries map a location to a slot, item or
 * component, and the setters keep at most one item and one component selected.
 */
package com.zenlebex.psychotic.mechanika.inventory;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.world.WorldController;
import com.zenlebex.psychotic.mechanika.world.WorldRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all inventory state itself; the WorldController is only read for the viewport, for
 * screen-to-world conversion and for the component list and whether it is available.
 */
public class Inventory {
    /**
     * Texture name of the backpack background, passed to AssetManager.getInventoryTexture in
     * drawBackpack.
     */
    public static final String INVENTORY_BACKPACK = "backpack";
    private static final String INVENTORY_BALLOON = "inventory_balloon";
    /**
     * Prefix for the nine item slot keys; clickedItemSlot and getItemSlotLocation rebuild keys
     * with String.format(prefix + "%d", i), so each slot constant below must equal the prefix
     * followed by its index or the lookup returns null.
     */
    private static final String INVENTORY_ITEM_SLOT_ = "item_slot_";
    private static final String INVENTORY_ITEM_SLOT_0 = INVENTORY_ITEM_SLOT_ + "0";
    private static final String INVENTORY_ITEM_SLOT_1 = INVENTORY_ITEM_SLOT_ + "1";
    private static final String INVENTORY_ITEM_SLOT_2 = INVENTORY_ITEM_SLOT_ + "2";
    private static final String INVENTORY_ITEM_SLOT_3 = INVENTORY_ITEM_SLOT_ + "3";
    private static final String INVENTORY_ITEM_SLOT_4 = INVENTORY_ITEM_SLOT_ + "4";
    private static final String INVENTORY_ITEM_SLOT_5 = INVENTORY_ITEM_SLOT_ + "5";
    private static final String INVENTORY_ITEM_SLOT_6 = INVENTORY_ITEM_SLOT_ + "6";
    private static final String INVENTORY_ITEM_SLOT_7 = INVENTORY_ITEM_SLOT_ + "7";
    private static final String INVENTORY_ITEM_SLOT_8 = INVENTORY_ITEM_SLOT_ + "8";
    /**
     * These four names serve both as staticItems map keys and as bounding box keys; click checks
     * test the map key, while drawBackpack matches on the item's own getName.
     */
    public static final String INVENTORY_KEY = "key";
    public static final String INVENTORY_USB = "usb";
    public static final String INVENTORY_HIP_FLASK = "hip-flask";
    public static final String INVENTORY_BADGE = "badge";
    /**
     * Texture and bounding box names of the scroll arrows for the stored item grid.
     */
    public static final String INVENTORY_ARROW_UP = "arrow_up";
    public static final String INVENTORY_ARROW_DOWN = "arrow_down";
    /**
     * Bounding box name for an area that has no stored item behind it; clickedNika tests it
     * without any presence check.
     */
    public static final String INVENTORY_NIKA = "nika";
    public static final float INVENTORY_DIALOG_TAIL_ROTATION = 90.0f;
    /**
     * Texture name of the component list background drawn by drawComponentList.
     */
    public static final String INVENTORY_COMPONENT_LIST = "component_list";
    /**
     * Prefix for the twelve component slot keys 0 to 11, rebuilt with String.format in
     * clickedComponentItemSlot and getComponentSlotLocation; the loop there runs over exactly
     * these twelve indices.
     */
    private static final String INVENTORY_COMPONENT_SLOT_ = "component_slot_";
    private static final String INVENTORY_COMPONENT_SLOT_0 = INVENTORY_COMPONENT_SLOT_ + "0";
    private static final String INVENTORY_COMPONENT_SLOT_1 = INVENTORY_COMPONENT_SLOT_ + "1";
    private static final String INVENTORY_COMPONENT_SLOT_2 = INVENTORY_COMPONENT_SLOT_ + "2";
    private static final String INVENTORY_COMPONENT_SLOT_3 = INVENTORY_COMPONENT_SLOT_ + "3";
    private static final String INVENTORY_COMPONENT_SLOT_4 = INVENTORY_COMPONENT_SLOT_ + "4";
    private static final String INVENTORY_COMPONENT_SLOT_5 = INVENTORY_COMPONENT_SLOT_ + "5";
    private static final String INVENTORY_COMPONENT_SLOT_6 = INVENTORY_COMPONENT_SLOT_ + "6";
    private static final String INVENTORY_COMPONENT_SLOT_7 = INVENTORY_COMPONENT_SLOT_ + "7";
    private static final String INVENTORY_COMPONENT_SLOT_8 = INVENTORY_COMPONENT_SLOT_ + "8";
    private static final String INVENTORY_COMPONENT_SLOT_9 = INVENTORY_COMPONENT_SLOT_ + "9";
    private static final String INVENTORY_COMPONENT_SLOT_10 = INVENTORY_COMPONENT_SLOT_ + "10";
    private static final String INVENTORY_COMPONENT_SLOT_11 = INVENTORY_COMPONENT_SLOT_ + "11";


    /**
     * Despite the names, these hold the result of screenToWorldLocation, i.e. world positions, and
     * serve as the lower-left corner passed to batch.draw; all stay null until prepareLayout runs.
     */
    private Vector2 usbScreenLocation;
    private Vector2 hipFlaskScreenLocation;
    private Vector2 badgeScreenLocation;
    private Vector2 keyScreenLocation;
    /**
     * Source of the viewport rectangle, the screen-to-world conversion and the component list
     * shown in drawComponentList.
     */
    private WorldController worldController;
    /**
     * Items with a fixed spot in the backpack; HashMap order does not matter because each known
     * name is drawn at its own position.
     */
    private Map<String, Item> staticItems;
    /**
     * Stored items keyed by name; LinkedHashMap keeps insertion order, which updateItemSlots
     * reverses to list newest first, and re-putting an existing key replaces the item but keeps
     * its old place in that order.
     */
    private Map<String, Item> itemMap;
    /**
     * Entry i is an itemMap key and is drawn in, and hit-tested against, the polygon item_slot_i.
     */
    private List<String> itemSlots; // names of the items shown in the visible slots (up to 9)
    /**
     * Each row holds three items, so the first visible item is at index topItemRowIndex * 3 of the
     * newest-first list.
     */
    private int topItemRowIndex; // first visible row of items
    /**
     * Index into itemSlots of the selected stored item, or -1 when none is selected or the
     * selected item is not visible.
     */
    private int itemSlotSelected;
    /**
     * World position of the viewport's lower-left corner, where the backpack background is drawn.
     */
    private Vector2 lowerLeftScreenCorner;
    /**
     * World position of the component list's lower-left corner.
     */
    private Vector2 componentListScreenLocation;
    /**
     * Can point at either a static item or a stored item; setSelectedItem decides which path it
     * took.
     */
    private Item selectedItem;
    /**
     * Selected entry of the component list; its slot is kept separately in selectedComponentIndex
     * so the overlay can be drawn without searching.
     */
    private ComponentItem selectedComponent;

    /**
     * Maps every bounding box name to a world-space polygon; null until prepareLayout, then
     * replaced with a new map on each call.
     */
    private Map<String, Polygon> boundingBoxes;
    private Vector2 arrowUpScreenLocation;
    private Vector2 arrowDownScreenLocation;

    /**
     * Set only by addItem when the special poster arrives and never cleared here; it gates clicks
     * on component slots.
     */
    private boolean gotComponentList;
    /**
     * Index in the component list passed to setSelectedComponent, or -1 when nothing is selected.
     */
    private int selectedComponentIndex;

    /**
     * Starts with empty collections and no selection; positions and bounding boxes are left null
     * for prepareLayout to fill.
     */
    public Inventory(WorldController worldController) {
        this.worldController = worldController;
        this.staticItems = new HashMap<String, Item>();
        this.itemMap = new LinkedHashMap<String, Item>();
        this.itemSlots = new ArrayList<String>();
        this.topItemRowIndex = 0;
        // -1 is the shared "nothing selected" marker checked by cleanItemSelection.
        this.itemSlotSelected = -1;
        this.selectedComponentIndex = -1;

        this.gotComponentList = false;
    }

    /**
     * Returns the live map rather than a copy, so callers see the current polygons; it is null
     * before the first prepareLayout, and a reference held across a later prepareLayout keeps the
     * old polygons.
     */
    public Map<String, Polygon> getBoundingBoxes() { return this.boundingBoxes; }

    /**
     * The presence check comes first so the badge area does not react before the badge is owned;
     * both checks use the map key.
     */
    private boolean clickedBadge(Vector2 screenLocation) {
        if (!this.staticItems.containsKey(INVENTORY_BADGE))
            return false;

        return this.boundingBoxes.get(INVENTORY_BADGE).contains(screenLocation);
    }

    /**
     * Returns the first of the twelve slot polygons containing the location, or -1; the loop
     * always tests all twelve regardless of how many components exist, so a hit on an empty slot
     * still returns its index.
     */
    private int clickedComponentItemSlot(Vector2 screenLocation) {
        if (!this.gotComponentList)
            return -1;

        for (int i = 0; i < 12; i++)
            if (this.boundingBoxes.get(String.format(INVENTORY_COMPONENT_SLOT_+"%d", i)).contains(screenLocation))
                return i;

        return -1;
    }

    /**
     * The slot number is used directly as an index into componentItems, which matches
     * drawComponentList placing the i-th component in slot i, so the list passed in should be the
     * same ordered list that is drawn and needs an element for every slot that can be hit.
     */
    public ComponentItem getClickedComponent(Vector2 screenLocation, List<ComponentItem> componentItems) {
        // return the clicked item or null if no item was clicked
        // screenLocation is in screen coordinates
        int clickedComponentItemSlotNumber = clickedComponentItemSlot(screenLocation);
        if (clickedComponentItemSlotNumber != -1)
            return componentItems.get(clickedComponentItemSlotNumber);

        return null;
    }

    /**
     * Same pattern as the other static items: owned first, then inside its polygon.
     */
    private boolean clickedHipFlask(Vector2 screenLocation) {
        if (!this.staticItems.containsKey(INVENTORY_HIP_FLASK))
            return false;

        return this.boundingBoxes.get(INVENTORY_HIP_FLASK).contains(screenLocation);
    }

    /**
     * Only the occupied slots 0 to getSize()-1 are tested, so a click on an empty slot returns -1;
     * if polygons overlapped, the lowest index would win because of the break.
     */
    private int clickedItemSlot(Vector2 screenLocation) {
        // return the slot number where the item is located or -1 for none
        // i.e. itemSlot[1] -> return 1
        int clickedSlot = -1;
        for (int i = 0; i < this.getSize(); i++){
            if(this.boundingBoxes.get(String.format(INVENTORY_ITEM_SLOT_+"%d", i)).contains(screenLocation)) {
                clickedSlot = i;
                break;
            }
        }
        return clickedSlot;
    }

    /**
     * Returns false until a key is added with addStaticItem, so the empty key area is not
     * clickable.
     */
    private boolean clickedKey(Vector2 screenLocation) {
        if (!this.staticItems.containsKey(INVENTORY_KEY))
            return false;

        return this.boundingBoxes.get(INVENTORY_KEY).contains(screenLocation);
    }

    /**
     * Has no ownership check, so it responds whenever the point is inside its polygon; like the
     * others it requires prepareLayout to have built the map.
     */
    public boolean clickedNika(Vector2 screenLocation) {
        return this.boundingBoxes.get(INVENTORY_NIKA).contains(screenLocation);
    }

    /**
     * Returns false until the USB entry is present in staticItems.
     */
    private boolean clickedUSB(Vector2 screenLocation) {
        if (!this.staticItems.containsKey(INVENTORY_USB))
            return false;

        return this.boundingBoxes.get(INVENTORY_USB).contains(screenLocation);
    }

    /**
     * Each arrow is drawn only when scrolling that way is possible; updateItemListIfArrowClicked
     * uses the same two conditions, so a hidden arrow never reacts to a click.
     */
    private void drawArrows(SpriteBatch batch) {
        if (this.topItemRowIndex != 0)
            batch.draw(AssetManager.instance.getInventoryTexture(INVENTORY_ARROW_UP, Item.DEFAULT_ITEM_STATUS, false),
                    this.arrowUpScreenLocation.x, this.arrowUpScreenLocation.y,
                    WorldRenderer.INVENTORY_ARROW_WIDTH, WorldRenderer.INVENTORY_ARROW_HEIGHT);

        // Items from the start of the top visible row onward exceed the nine visible slots; with
        // 11 items at row 0, 11 - 0 = 11 > 9 shows the down arrow, and at row 1, 11 - 3 = 8 hides
        // it.
        if (this.itemMap.size() - this.topItemRowIndex * 3 > 9)
            batch.draw(AssetManager.instance.getInventoryTexture(INVENTORY_ARROW_DOWN, Item.DEFAULT_ITEM_STATUS, false),
                    this.arrowDownScreenLocation.x, this.arrowDownScreenLocation.y,
                    WorldRenderer.INVENTORY_ARROW_WIDTH, WorldRenderer.INVENTORY_ARROW_HEIGHT);
    }

    /**
     * Draws the background across the whole inventory area at the viewport corner, then each owned
     * static item at its fixed spot; the texture depends on name, status and the selected flag, so
     * selection changes the picture without extra drawing.
     */
    private void drawBackpack(SpriteBatch batch) {
        // Backpack picture
        batch.draw(AssetManager.instance.getInventoryTexture(INVENTORY_BACKPACK, Item.DEFAULT_ITEM_STATUS, false),
                this.lowerLeftScreenCorner.x, this.lowerLeftScreenCorner.y,
                WorldRenderer.INVENTORY_WIDTH, WorldRenderer.INVENTORY_HEIGHT);

        // Non-storable Items picture
        for (Map.Entry<String, Item> entry : this.staticItems.entrySet()) {
            // Matching uses the item's getName, not its map key; a static item whose name is none
            // of the four is kept but never drawn.
            if (entry.getValue().getName().equals(INVENTORY_KEY)){
                batch.draw(AssetManager.instance.getInventoryTexture(entry.getValue().getName(), entry.getValue().getStatus(), entry.getValue().isSelected()),
                        this.keyScreenLocation.x, this.keyScreenLocation.y,
                        WorldRenderer.INVENTORY_KEY_WIDTH, WorldRenderer.INVENTORY_KEY_HEIGHT);
            } else if (entry.getValue().getName().equals(INVENTORY_USB)) {
                batch.draw(AssetManager.instance.getInventoryTexture(entry.getValue().getName(), entry.getValue().getStatus(), entry.getValue().isSelected()),
                        this.usbScreenLocation.x, this.usbScreenLocation.y,
                        WorldRenderer.INVENTORY_USB_WIDTH, WorldRenderer.INVENTORY_USB_HEIGHT);
            } else if (entry.getValue().getName().equals(INVENTORY_HIP_FLASK)) {
                batch.draw(AssetManager.instance.getInventoryTexture(entry.getValue().getName(), entry.getValue().getStatus(), entry.getValue().isSelected()),
                        this.hipFlaskScreenLocation.x, this.hipFlaskScreenLocation.y,
                        WorldRenderer.INVENTORY_HIP_FLASK_WIDTH, WorldRenderer.INVENTORY_HIP_FLASK_HEIGHT);
            } else if (entry.getValue().getName().equals(INVENTORY_BADGE)) {
                batch.draw(AssetManager.instance.getInventoryTexture(entry.getValue().getName(), entry.getValue().getStatus(), entry.getValue().isSelected()),
                        this.badgeScreenLocation.x, this.badgeScreenLocation.y,
                        WorldRenderer.INVENTORY_BADGE_WIDTH, WorldRenderer.INVENTORY_BADGE_HEIGHT);
            }
        }
    }

    /**
     * Visibility follows worldController.hasComponentList(), while clicks follow gotComponentList,
     * so the two can differ if those flags are not set together.
     */
    private void drawComponentList(SpriteBatch batch) {
        if (!this.worldController.hasComponentList())
            return;

        // component list
        batch.draw(AssetManager.instance.getInventoryTexture(INVENTORY_COMPONENT_LIST, Item.DEFAULT_ITEM_STATUS, false),
                this.componentListScreenLocation.x, this.componentListScreenLocation.y,
                WorldRenderer.INVENTORY_COMPONENT_LIST_WIDTH, WorldRenderer.INVENTORY_COMPONENT_LIST_HEIGHT);

        // draw each component according to its status
        int iComponent = 0;
        // Components go into slots in list order starting at 0; only slots 0 to 11 have polygons,
        // so the list must hold at most twelve entries for getComponentSlotLocation to find a
        // slot.
        for (ComponentItem component : this.worldController.getComponentItems()) {
            Vector2 componentSlotLocation = getComponentSlotLocation(iComponent);
            batch.draw(
                    AssetManager.instance.getComponentTexture(component.getName(), component.getStatus()),
                    componentSlotLocation.x, componentSlotLocation.y,
                    WorldRenderer.COMPONENT_SIZE, WorldRenderer.COMPONENT_SIZE
            );
            iComponent++;
        }

        // draw selection field over selected component
        if (this.selectedComponent != null) {
            Vector2 selectedComponentSlotLocation = getComponentSlotLocation(this.selectedComponentIndex);
            batch.draw(AssetManager.instance.getComponentSelectionTexture(),
                    selectedComponentSlotLocation.x, selectedComponentSlotLocation.y,
                    WorldRenderer.COMPONENT_SIZE, WorldRenderer.COMPONENT_SIZE);
        }
    }

    /**
     * Each frame, every visible stored item is moved to its slot by overwriting its world location
     * and then draws itself, so an item's world location always reflects its current slot while it
     * is shown.
     */
    private void drawItems(SpriteBatch batch) {
        // Storable Items picture
        int iSlot = 0;
        for (String slotItem : this.itemSlots) {
            // adjust entry to match slot location
            Vector2 itemSlotLocation = getItemSlotLocation(iSlot);
            // itemSlots is built only from itemMap keys, so this lookup finds an item as long as
            // no removal happens between updateItemSlots and drawing.
            this.itemMap.get(slotItem).setWorldLocation(itemSlotLocation);
            this.itemMap.get(slotItem).draw(batch);

            iSlot++;
        }
    }

    /**
     * Vertices 2 and 3 come from the slot's V3 and V4 layout points and are treated as the bottom
     * edge; x is the edge midpoint minus half the sprite size, so for an edge from x=10 to x=20
     * and a size of 4 the sprite starts at 13 and is centred, while y sits on the edge.
     */
    private Vector2 getComponentSlotLocation(int index) {
        Polygon componentSlot = this.boundingBoxes.get(String.format(INVENTORY_COMPONENT_SLOT_+"%d", index));
        Vector2 botLeft = componentSlot.getVertices().get(2);
        Vector2 botRight = componentSlot.getVertices().get(3);
        return new Vector2((botLeft.x + botRight.x)/2 - WorldRenderer.COMPONENT_SIZE/2, botLeft.y);
    }

    /**
     * Same bottom-edge midpoint as getComponentSlotLocation but without subtracting a width; the
     * Item's own draw decides how it sits relative to this point.
     */
    private Vector2 getItemSlotLocation(int index) {
        Polygon itemSlot = this.boundingBoxes.get(String.format(INVENTORY_ITEM_SLOT_+"%d", index));
        Vector2 botLeft = itemSlot.getVertices().get(2);
        Vector2 botRight = itemSlot.getVertices().get(3);
        return new Vector2((botLeft.x + botRight.x)/2, botLeft.y);
    }

    /**
     * Every vertex is an InventoryLayout fraction scaled by width and height, shifted by the
     * viewport origin, then converted to world space; for a fraction of (0.5, 0.25), width 800,
     * height 480 and origin (0, 0), the pixel point is (400, 120) before conversion.
     */
    private void processBoundingBoxes(float width, float height) {
        Rectangle viewport = worldController.getViewport();

        // A fresh map is built each time, so polygons always follow the viewport and camera at the
        // moment prepareLayout runs.
        this.boundingBoxes = new HashMap<String, Polygon>();
        // Each polygon lists V1 to V4 in order, so indices 0 to 3 of its vertices follow that
        // order, which the slot location helpers rely on.
        this.boundingBoxes.put(INVENTORY_NIKA,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_NIKA_BB_V1_X, InventoryLayout.INVENTORY_NIKA_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_NIKA_BB_V2_X, InventoryLayout.INVENTORY_NIKA_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_NIKA_BB_V3_X, InventoryLayout.INVENTORY_NIKA_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_NIKA_BB_V4_X, InventoryLayout.INVENTORY_NIKA_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_KEY,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_KEY_BB_V1_X, InventoryLayout.INVENTORY_KEY_BB_V1_Y).scl(width,height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_KEY_BB_V2_X, InventoryLayout.INVENTORY_KEY_BB_V2_Y).scl(width,height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_KEY_BB_V3_X, InventoryLayout.INVENTORY_KEY_BB_V3_Y).scl(width,height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_KEY_BB_V4_X, InventoryLayout.INVENTORY_KEY_BB_V4_Y).scl(width,height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_USB,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_USB_BB_V1_X, InventoryLayout.INVENTORY_USB_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_USB_BB_V2_X, InventoryLayout.INVENTORY_USB_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_USB_BB_V3_X, InventoryLayout.INVENTORY_USB_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_USB_BB_V4_X, InventoryLayout.INVENTORY_USB_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_HIP_FLASK,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_HIP_FLASK_BB_V1_X, InventoryLayout.INVENTORY_HIP_FLASK_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_HIP_FLASK_BB_V2_X, InventoryLayout.INVENTORY_HIP_FLASK_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_HIP_FLASK_BB_V3_X, InventoryLayout.INVENTORY_HIP_FLASK_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_HIP_FLASK_BB_V4_X, InventoryLayout.INVENTORY_HIP_FLASK_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_BADGE,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BADGE_BB_V1_X, InventoryLayout.INVENTORY_BADGE_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BADGE_BB_V2_X, InventoryLayout.INVENTORY_BADGE_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BADGE_BB_V3_X, InventoryLayout.INVENTORY_BADGE_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BADGE_BB_V4_X, InventoryLayout.INVENTORY_BADGE_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ARROW_UP,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_UP_BB_V1_X, InventoryLayout.INVENTORY_ARROW_UP_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_UP_BB_V2_X, InventoryLayout.INVENTORY_ARROW_UP_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_UP_BB_V3_X, InventoryLayout.INVENTORY_ARROW_UP_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_UP_BB_V4_X, InventoryLayout.INVENTORY_ARROW_UP_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ARROW_DOWN,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_DOWN_BB_V1_X, InventoryLayout.INVENTORY_ARROW_DOWN_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_DOWN_BB_V2_X, InventoryLayout.INVENTORY_ARROW_DOWN_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_DOWN_BB_V3_X, InventoryLayout.INVENTORY_ARROW_DOWN_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ARROW_DOWN_BB_V4_X, InventoryLayout.INVENTORY_ARROW_DOWN_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        // Nine item slot polygons, one per visible position in the three-by-three grid filled by
        // updateItemSlots.
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_0,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_0_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_1,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_1_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_2,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_2_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_3,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_3_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_4,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_4_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_5,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_5_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_6,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_6_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_7,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_7_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_ITEM_SLOT_8,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V1_X, InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V2_X, InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V3_X, InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V4_X, InventoryLayout.INVENTORY_ITEM_SLOT_8_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        // Twelve component slot polygons, matching the fixed loop in clickedComponentItemSlot.
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_0,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_0_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_1,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_1_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_2,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_2_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );

        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_3,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_3_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_4,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_4_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_5,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_5_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );

        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_6,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_6_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_7,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_7_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_8,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_8_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );

        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_9,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_9_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_10,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_10_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        this.boundingBoxes.put(INVENTORY_COMPONENT_SLOT_11,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V1_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V2_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V3_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V4_X, InventoryLayout.INVENTORY_COMPONENT_SLOT_11_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
        // Registered alongside the others so callers can reach it through getBoundingBoxes.
        this.boundingBoxes.put(INVENTORY_BALLOON,
                new Polygon(
                        new Array<Vector2>(
                                new Vector2[] {
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BALLOON_BB_V1_X, InventoryLayout.INVENTORY_BALLOON_BB_V1_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BALLOON_BB_V2_X, InventoryLayout.INVENTORY_BALLOON_BB_V2_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BALLOON_BB_V3_X, InventoryLayout.INVENTORY_BALLOON_BB_V3_Y).scl(width, height).add(viewport.x, viewport.y)),
                                        worldController.screenToWorldLocation(new Vector2(InventoryLayout.INVENTORY_BALLOON_BB_V4_X, InventoryLayout.INVENTORY_BALLOON_BB_V4_Y).scl(width, height).add(viewport.x, viewport.y))
                                }))
        );
    }

    /**
     * Rebuilds the visible list from scratch after any change to itemMap or topItemRowIndex; with
     * 11 items and topItemRowIndex 1, startIndex is 3, the loop runs min(9, 11 - 3) = 8 times, and
     * slots receive newest-first names at indices 3 to 10.
     */
    private void updateItemSlots() {
        // Clear lists
        this.itemSlots.clear();

        // Get list of items in inventory
        List<String> itemNames = new ArrayList<String>(this.itemMap.keySet()); // get items in inventory
        Collections.reverse(itemNames);  // most recently added items first

        // Add list of elements to display in list slot
        int startIndex = this.topItemRowIndex * 3; // determines first element in array that is in first row of itemSlots
        int nextRowItemIndex = startIndex;
        // When the top row starts past the last item the bound is zero or negative and the list
        // stays empty; for example, with 4 items at row 1, removing one leaves 3 - 3 = 0 visible
        // items.
        for (int i = 0; i < Math.min(9, itemNames.size() - this.topItemRowIndex*3); i++) {
            this.itemSlots.add(itemNames.get(nextRowItemIndex));
            nextRowItemIndex++;
        }
    }

    /**
     * Compares the status string exactly; false when no component is selected.
     */
    public boolean achievedComponentSelected() {
        if (this.selectedComponent == null)
            return false;

        return this.selectedComponent.getStatus().equals("achieved");

    }

    /**
     * The poster is consumed as a flag that enables component clicks and is never stored or shown
     * in the grid; any other item goes into the map, and the slots are rebuilt without changing
     * the scroll row.
     */
    public void addItem(String itemName, Item item){
        if (itemName.equals("tesla_poster")) {
            this.gotComponentList = true;
        } else {
            // add the item
            this.itemMap.put(itemName, item);
            updateItemSlots();
        }
    }

    /**
     * No slot rebuild is needed because static items have fixed positions; itemName should equal
     * the item's getName, since clicks look up by key and drawing matches by name.
     */
    public void addStaticItem(String itemName, Item item) {
        this.staticItems.put(itemName, item);
    }

    /**
     * Resets both fields together so the overlay in drawComponentList and the component getters
     * agree.
     */
    public void cleanComponentSelection(){
        if (this.selectedComponent != null){
            this.selectedComponentIndex = -1;
            this.selectedComponent = null;
        }
    }

    /**
     * Clears the flag on every item of both collections, so any selection made elsewhere is also
     * dropped, then resets the slot index and the selected item.
     */
    public void cleanItemSelection(){
        // clean item selection
        for (Item item : this.staticItems.values())
            item.setSelected(false);
        for (Item item : this.itemMap.values())
            item.setSelected(false);
        // Only needs to run while a slot is recorded; the size check guards against the list
        // having shrunk after removal or scrolling.
        if (this.itemSlotSelected != -1) {
            // the visible slots may have shrunk since the selection was made
            if (this.itemSlotSelected < this.itemSlots.size())
                this.itemMap.get(this.itemSlots.get(this.itemSlotSelected)).setSelected(false);
            this.itemSlotSelected = -1;
        }

        this.selectedItem = null;
    }

    /**
     * SpriteBatch draws in call order, so the backpack is drawn first as the background and the
     * component list last on top.
     */
    public void draw(SpriteBatch batch) {
        this.drawBackpack(batch);
        this.drawArrows(batch);
        this.drawItems(batch);
        this.drawComponentList(batch);
    }

    /**
     * Tests stored item slots first, then key, USB, hip flask and badge in that order, returning
     * null when nothing is hit.
     */
    public Item getClickedItem(Vector2 screenLocation) {
        int clickedItemSlotNumber = clickedItemSlot(screenLocation);
        // Slot indices from clickedItemSlot line up with itemSlots because both are built for the
        // same visible range.
        if (clickedItemSlotNumber != -1)
            return this.itemMap.get(this.itemSlots.get(clickedItemSlotNumber));

        if (clickedKey(screenLocation))
            return this.staticItems.get(INVENTORY_KEY);

        if (clickedUSB(screenLocation))
            return this.staticItems.get(INVENTORY_USB);

        if (clickedHipFlask(screenLocation))
            return this.staticItems.get(INVENTORY_HIP_FLASK);

        if (clickedBadge(screenLocation))
            return this.staticItems.get(INVENTORY_BADGE);

        return null;
    }

    /**
     * Returns null when nothing is selected.
     */
    public ComponentItem getSelectedComponent() {
        return selectedComponent;
    }

    /**
     * Returns null after cleanItemSelection or before any selection.
     */
    public Item getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Counts the occupied visible slots, at most nine, not the total number of stored items in
     * itemMap.
     */
    public int getSize(){
        return this.itemSlots.size();
    }

    /**
     * True when one item and one component are selected at the same time, whichever order they
     * were chosen in.
     */
    public boolean itemAndComponentSelected() {
        return this.selectedItem != null && this.selectedComponent != null;
    }

    /**
     * Must run before draw or any click query and again whenever the viewport or camera changes,
     * since every position and polygon is fixed in world space at call time; it also scrolls the
     * item grid back to the top.
     */
    public void prepareLayout() {
        // Set items list back to top row
        this.topItemRowIndex = 0;
        updateItemSlots();

        // Write coordinates values
        // update the layout based on camera position
        // Note that locations are given in world coordinates so they take into accounts the camera position in the WorldController,
        Rectangle viewport = worldController.getViewport();
        // The viewport origin itself, converted to world space, anchors the backpack background.
        this.lowerLeftScreenCorner = worldController.screenToWorldLocation(new Vector2(viewport.x, viewport.y));
        // Uses the same fraction-times-pixels-plus-origin formula as processBoundingBoxes, so
        // drawn sprites and their click areas line up.
        this.componentListScreenLocation = worldController.screenToWorldLocation(new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_COMPONENT_LIST_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_COMPONENT_LIST_Y + viewport.y));
        this.keyScreenLocation = worldController.screenToWorldLocation(new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_KEY_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_KEY_Y + viewport.y));
        this.usbScreenLocation = worldController.screenToWorldLocation(new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_USB_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_USB_Y + viewport.y));
        this.hipFlaskScreenLocation = worldController.screenToWorldLocation(new Vector2( WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_HIP_FLASK_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_HIP_FLASK_Y + viewport.y));
        this.badgeScreenLocation = worldController.screenToWorldLocation(new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_BADGE_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_BADGE_Y + viewport.y));
        this.arrowUpScreenLocation = worldController.screenToWorldLocation(new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_ARROW_UP_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_ARROW_UP_Y + viewport.y));
        this.arrowDownScreenLocation = worldController.screenToWorldLocation(new Vector2(WorldRenderer.VIEWPORT_WIDTH_PIXELS * InventoryLayout.INVENTORY_ARROW_DOWN_X + viewport.x,WorldRenderer.VIEWPORT_HEIGHT_PIXELS * InventoryLayout.INVENTORY_ARROW_DOWN_Y + viewport.y));

        // Polygons are rebuilt last with the same pixel dimensions used for the drawing positions
        // above.
        this.processBoundingBoxes(WorldRenderer.VIEWPORT_WIDTH_PIXELS, WorldRenderer.VIEWPORT_HEIGHT_PIXELS);
    }

    /**
     * Removing an absent name leaves the map unchanged but still rebuilds the slots; the scroll
     * row is not adjusted, so the grid can become empty, and a recorded slot index may now point
     * at a different item.
     */
    public void removeItem(String itemName){
        this.itemMap.remove(itemName);
        updateItemSlots();
    }

    /**
     * Identity comparison skips work when the same object is passed again; indexOf uses equals and
     * yields -1 if the component is not in the list, which should be the same list that is drawn
     * so the index matches a slot; item selection is left untouched.
     */
    public void setSelectedComponent(ComponentItem component, List<ComponentItem> components) {
        if (component != this.selectedComponent) {
            this.selectedComponent = component;
            this.selectedComponentIndex = components.indexOf(this.selectedComponent);
        }
    }

    /**
     * Selecting a static item also drops any selected component, while selecting a stored item
     * keeps it; either way earlier item selection is cleared first, so at most one item stays
     * selected. item must be non-null since setSelected is called on it.
     */
    public void setSelectedItem(Item item) {
        if (item != this.selectedItem) {
            // contains compares the item against the map values with equals, so only items
            // registered through addStaticItem take this path.
            if (this.staticItems.values().contains(item)) {
                this.cleanItemSelection();  // this cleans the selected slot if any as well
                this.cleanComponentSelection();

                this.selectedItem = item;
                this.selectedItem.setSelected(true);
            } else {
                // only allow one selected item from the list
                this.cleanItemSelection();   // this cleans the selected slot if any as well

                this.selectedItem = item;
                this.selectedItem.setSelected(true);
                // Looks up the name among visible slots only; a stored item that is scrolled out
                // of view records -1.
                this.itemSlotSelected = this.itemSlots.indexOf(this.selectedItem.getName());
            }
        }
    }

    /**
     * Checks the up arrow first, then the down arrow, each only under the condition that makes
     * drawArrows show it; a hit scrolls by one row of three items, rebuilds the slots and plays
     * the navigation sound. With 11 items at row 0, a down click moves to row 1 and shows 8 items.
     */
    public boolean updateItemListIfArrowClicked(Vector2 screenLocation) {
        // update the list and return true if one of the arrows was clicked.
        // return false if neither arrow was clicked.
        if ((this.topItemRowIndex != 0) && this.boundingBoxes.get(INVENTORY_ARROW_UP).contains(screenLocation)) {
            this.topItemRowIndex--;
            this.updateItemSlots();
            AudioManager.playSound(SoundName.DIALOG_NAVIGATION, false);
            return true;
        } else if ((this.itemMap.size() - this.topItemRowIndex*3) > 9 &&
                this.boundingBoxes.get(INVENTORY_ARROW_DOWN).contains(screenLocation)) {
            this.topItemRowIndex++;
            this.updateItemSlots();
            AudioManager.playSound(SoundName.DIALOG_NAVIGATION, false);
            return true;
        }

        return false;
    }
}
