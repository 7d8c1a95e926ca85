/*
 * Supplies fixed normalized coordinates, all between 0 and 1, for the inventory screen: anchor
 * points plus four-vertex hit polygons for a 12-slot component grid, a 9-slot item grid and a set
 * of single elements. The class has no methods or instance state, and every value is a public
 * static final float constant. Because these are compile-time constants, javac copies their values
 * into the classes that read them, so those classes must be recompiled after a value changes here.
 * Slot polygons are axis-aligned rectangles that share edges with their neighbours. Several
 * single-element polygons are tilted quadrilaterals whose vertices all differ in both X and Y.
 */
package com.zenlebex.psychotic.mechanika.inventory;

/**
 * Layout coordinates (normalized 0-1) and bounding polygons for the interactive
 * elements in the inventory screen. Each {@code _BB_V1..V4} group holds the four
 * vertices of an element's hit polygon.
 */
public class InventoryLayout {

	// =========================================================================
	// Component List
	// =========================================================================

	/** Component List anchor X. */
	public static final float INVENTORY_COMPONENT_LIST_X = 0.5273f;
	/** Component List anchor Y. */
	public static final float INVENTORY_COMPONENT_LIST_Y = 0.0185f;

	// -------------------------------------------------------------------------
	// Component slots rows 1-2 (3 columns, Y: 0.485–0.937)
	// -------------------------------------------------------------------------

	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V1_X = 0.5417f;
	/**
	 * V1 and V2 share the larger Y, 0.9370, and V3 and V4 share the smaller Y, 0.7111. X runs
	 * 0.5417, 0.6802, 0.6802, 0.5417, so the four vertices go once around the rectangle and V1 is
	 * opposite V3.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V1_Y = 0.9370f;
	/**
	 * Every column is 0.1385 wide, and the column edges step 0.5417, 0.6802, 0.8187, 0.9572.
	 * Moving one column edge means changing every constant that holds that value.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V2_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V2_Y = 0.9370f;
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V3_X = 0.6802f;
	/**
	 * Every component row is 0.2259 tall, and the row edges step 0.9370, 0.7111, 0.4852, 0.2593,
	 * 0.0334. Row 0 has the largest Y, so Y falls as the slot index grows.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V3_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V4_X = 0.5417f;
	public static final float INVENTORY_COMPONENT_SLOT_0_BB_V4_Y = 0.7111f;

	/**
	 * The left edge reuses 0.6802, the right edge of slot 0. The two rectangles touch with no gap,
	 * and a point at exactly X 0.6802 lies on the boundary of both.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V1_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V1_Y = 0.9370f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V2_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V2_Y = 0.9370f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V3_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V3_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V4_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_1_BB_V4_Y = 0.7111f;

	/**
	 * 0.9572 is the largest X of the component grid, so the grid spans X 0.5417 to 0.9572.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V1_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V1_Y = 0.9370f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V2_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V2_Y = 0.9370f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V3_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V3_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V4_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_2_BB_V4_Y = 0.7111f;

	/**
	 * Slot n sits in column n % 3 and row n / 3. For example, slot 3 is column 0, row 1: it
	 * repeats slot 0's X values and spans Y 0.7111 down to 0.4852.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V1_X = 0.5417f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V1_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V2_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V2_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V3_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V3_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V4_X = 0.5417f;
	public static final float INVENTORY_COMPONENT_SLOT_3_BB_V4_Y = 0.4852f;

	/**
	 * Slot 4 is column 1, row 1, so its X edges equal slot 1's and its Y edges equal slot 3's.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V1_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V1_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V2_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V2_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V3_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V3_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V4_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_4_BB_V4_Y = 0.4852f;

	/**
	 * Slot 5 closes the first header block. Its bottom edge 0.4852 is the top edge of slots 6 to
	 * 8.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V1_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V1_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V2_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V2_Y = 0.7111f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V3_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V3_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V4_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_5_BB_V4_Y = 0.4852f;

	// -------------------------------------------------------------------------
	// Component slots rows 3-4 (3 columns, Y: 0.033–0.485)
	// -------------------------------------------------------------------------

	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V1_X = 0.5417f;
	/**
	 * The top Y 0.4852 equals the bottom of slots 3 to 5, so the two header blocks join without a
	 * gap. The split between them only groups the source.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V1_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V2_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V2_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V3_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V3_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V4_X = 0.5417f;
	public static final float INVENTORY_COMPONENT_SLOT_6_BB_V4_Y = 0.2593f;

	/**
	 * Slot 7 is column 1, row 2, and it keeps the 0.1385 by 0.2259 size shared by every component
	 * slot.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V1_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V1_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V2_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V2_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V3_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V3_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V4_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_7_BB_V4_Y = 0.2593f;

	/**
	 * Slot 8 is column 2, row 2, bounded on the right by the grid edge 0.9572.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V1_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V1_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V2_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V2_Y = 0.4852f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V3_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V3_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V4_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_8_BB_V4_Y = 0.2593f;

	/**
	 * 0.0334 is the smallest Y of the component grid, so the whole grid spans Y 0.0334 to 0.9370.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V1_X = 0.5417f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V1_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V2_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V2_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V3_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V3_Y = 0.0334f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V4_X = 0.5417f;
	public static final float INVENTORY_COMPONENT_SLOT_9_BB_V4_Y = 0.0334f;

	/**
	 * Slot 10 is column 1, row 3, and it shares its top edge 0.2593 with slot 7's bottom.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V1_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V1_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V2_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V2_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V3_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V3_Y = 0.0334f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V4_X = 0.6802f;
	public static final float INVENTORY_COMPONENT_SLOT_10_BB_V4_Y = 0.0334f;

	/**
	 * Slot 11 is the last index: 11 % 3 = 2 and 11 / 3 = 3, so it takes the bottom-right cell.
	 */
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V1_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V1_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V2_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V2_Y = 0.2593f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V3_X = 0.9572f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V3_Y = 0.0334f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V4_X = 0.8187f;
	public static final float INVENTORY_COMPONENT_SLOT_11_BB_V4_Y = 0.0334f;

	// =========================================================================
	// Item slots 0..8
	// =========================================================================

	// -------------------------------------------------------------------------
	// Item slots row 1 (cols 0-2,  Y: 0.400–0.586)
	// -------------------------------------------------------------------------

	public static final float INVENTORY_ITEM_SLOT_0_BB_V1_X = 0.1648f;
	/**
	 * The item slots keep the same vertex order as the component slots. Column edges step by
	 * 0.0990: 0.1648, 0.2638, 0.3628, 0.4618.
	 */
	public static final float INVENTORY_ITEM_SLOT_0_BB_V1_Y = 0.5859f;
	public static final float INVENTORY_ITEM_SLOT_0_BB_V2_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_0_BB_V2_Y = 0.5859f;
	public static final float INVENTORY_ITEM_SLOT_0_BB_V3_X = 0.2638f;
	/**
	 * Each item row is 0.1859 tall, for example 0.5859 − 0.4000. The row edges are 0.5859, 0.4000,
	 * 0.2141, 0.0282.
	 */
	public static final float INVENTORY_ITEM_SLOT_0_BB_V3_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_0_BB_V4_X = 0.1648f;
	public static final float INVENTORY_ITEM_SLOT_0_BB_V4_Y = 0.4000f;

	/**
	 * Item slot n also sits at column n % 3 and row n / 3, so slot 1 is column 1 of the top row.
	 */
	public static final float INVENTORY_ITEM_SLOT_1_BB_V1_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V1_Y = 0.5859f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V2_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V2_Y = 0.5859f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V3_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V3_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V4_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_1_BB_V4_Y = 0.4000f;

	/**
	 * The item grid's right edge, 0.4618, is 0.0799 left of the component grid's left edge,
	 * 0.5417, so the two grids never overlap in X.
	 */
	public static final float INVENTORY_ITEM_SLOT_2_BB_V1_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V1_Y = 0.5859f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V2_X = 0.4618f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V2_Y = 0.5859f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V3_X = 0.4618f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V3_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V4_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_2_BB_V4_Y = 0.4000f;

	// -------------------------------------------------------------------------
	// Item slots row 2 (cols 0-2, Y: 0.214–0.400)
	// -------------------------------------------------------------------------

	public static final float INVENTORY_ITEM_SLOT_3_BB_V1_X = 0.1648f;
	/**
	 * Slot 3's top edge 0.4000 is the bottom edge of slots 0 to 2, so the rows touch exactly.
	 */
	public static final float INVENTORY_ITEM_SLOT_3_BB_V1_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_3_BB_V2_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_3_BB_V2_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_3_BB_V3_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_3_BB_V3_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_3_BB_V4_X = 0.1648f;
	public static final float INVENTORY_ITEM_SLOT_3_BB_V4_Y = 0.2141f;

	public static final float INVENTORY_ITEM_SLOT_4_BB_V1_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V1_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V2_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V2_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V3_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V3_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V4_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_4_BB_V4_Y = 0.2141f;

	/**
	 * Slot 5 is column 2, row 1, bounded on the right by the grid edge 0.4618.
	 */
	public static final float INVENTORY_ITEM_SLOT_5_BB_V1_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V1_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V2_X = 0.4618f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V2_Y = 0.4000f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V3_X = 0.4618f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V3_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V4_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_5_BB_V4_Y = 0.2141f;

	// -------------------------------------------------------------------------
	// Item slots row 3 (cols 0-2, Y: 0.028–0.214)
	// -------------------------------------------------------------------------

	public static final float INVENTORY_ITEM_SLOT_6_BB_V1_X = 0.1648f;
	/**
	 * 0.0282 is the item grid's smallest Y, so the grid spans Y 0.0282 to 0.5859 and X 0.1648 to
	 * 0.4618.
	 */
	public static final float INVENTORY_ITEM_SLOT_6_BB_V1_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_6_BB_V2_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_6_BB_V2_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_6_BB_V3_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_6_BB_V3_Y = 0.0282f;
	public static final float INVENTORY_ITEM_SLOT_6_BB_V4_X = 0.1648f;
	public static final float INVENTORY_ITEM_SLOT_6_BB_V4_Y = 0.0282f;

	public static final float INVENTORY_ITEM_SLOT_7_BB_V1_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V1_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V2_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V2_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V3_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V3_Y = 0.0282f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V4_X = 0.2638f;
	public static final float INVENTORY_ITEM_SLOT_7_BB_V4_Y = 0.0282f;

	/**
	 * Slot 8 is the last item index, 8 % 3 = 2 and 8 / 3 = 2, which is the bottom-right cell.
	 */
	public static final float INVENTORY_ITEM_SLOT_8_BB_V1_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V1_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V2_X = 0.4618f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V2_Y = 0.2141f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V3_X = 0.4618f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V3_Y = 0.0282f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V4_X = 0.3628f;
	public static final float INVENTORY_ITEM_SLOT_8_BB_V4_Y = 0.0282f;

	// =========================================================================
	// Nika
	// =========================================================================

	public static final float INVENTORY_NIKA_BB_V1_X = 0.0458f;
	/**
	 * This polygon is tilted. V1 is the highest vertex (Y 0.9130), V2 the rightmost (X 0.1760), V3
	 * the lowest (Y 0.5815) and V4 the leftmost (X 0.0042). Its min/max box, X 0.0042 to 0.1760
	 * and Y 0.5815 to 0.9130, covers corners the quadrilateral does not. No anchor pair is
	 * declared for Nika.
	 */
	public static final float INVENTORY_NIKA_BB_V1_Y = 0.9130f;
	public static final float INVENTORY_NIKA_BB_V2_X = 0.1760f;
	public static final float INVENTORY_NIKA_BB_V2_Y = 0.7870f;
	public static final float INVENTORY_NIKA_BB_V3_X = 0.0896f;
	public static final float INVENTORY_NIKA_BB_V3_Y = 0.5815f;
	public static final float INVENTORY_NIKA_BB_V4_X = 0.0042f;
	public static final float INVENTORY_NIKA_BB_V4_Y = 0.7107f;

	// =========================================================================
	// Key
	// =========================================================================

	/** Key anchor X. */
	public static final float INVENTORY_KEY_X = 0.3536f;
	/** Key anchor Y. */
	public static final float INVENTORY_KEY_Y = 0.6387f;

	/**
	 * The anchor X, 0.3536, lies left of every key vertex (the smallest is 0.3583). The anchor and
	 * the hit polygon are separate numbers, so moving one does not move the other.
	 */
	public static final float INVENTORY_KEY_BB_V1_X = 0.3979f;
	public static final float INVENTORY_KEY_BB_V1_Y = 0.8241f;
	public static final float INVENTORY_KEY_BB_V2_X = 0.4600f;
	public static final float INVENTORY_KEY_BB_V2_Y = 0.6926f;
	public static final float INVENTORY_KEY_BB_V3_X = 0.4200f;
	/**
	 * V3 is the lowest key vertex at Y 0.6111, below the anchor Y 0.6387.
	 */
	public static final float INVENTORY_KEY_BB_V3_Y = 0.6111f;
	public static final float INVENTORY_KEY_BB_V4_X = 0.3583f;
	public static final float INVENTORY_KEY_BB_V4_Y = 0.7593f;

	// =========================================================================
	// USB
	// =========================================================================

	/** USB anchor X. */
	public static final float INVENTORY_USB_X = 0.2631f;
	/** USB anchor Y. */
	public static final float INVENTORY_USB_Y = 0.6406f;

	/**
	 * The USB X range, 0.2586 to 0.3594, reaches past the key's leftmost X 0.3583, and the Y
	 * ranges also overlap. Their bounding boxes intersect, so a change to either polygon should be
	 * checked against the other.
	 */
	public static final float INVENTORY_USB_BB_V1_X = 0.3108f;
	public static final float INVENTORY_USB_BB_V1_Y = 0.8167f;
	public static final float INVENTORY_USB_BB_V2_X = 0.3594f;
	public static final float INVENTORY_USB_BB_V2_Y = 0.7815f;
	public static final float INVENTORY_USB_BB_V3_X = 0.3156f;
	public static final float INVENTORY_USB_BB_V3_Y = 0.6333f;
	/**
	 * V4 X 0.2586 lies slightly left of the USB anchor X 0.2631.
	 */
	public static final float INVENTORY_USB_BB_V4_X = 0.2586f;
	public static final float INVENTORY_USB_BB_V4_Y = 0.6850f;

	// =========================================================================
	// Badge
	// =========================================================================

	/** Badge anchor X. */
	public static final float INVENTORY_BADGE_X = 0.1700f;
	/** Badge anchor Y. */
	public static final float INVENTORY_BADGE_Y = 0.6200f;

	/**
	 * The badge polygon is an axis-aligned rectangle 0.0760 wide (0.2552 − 0.1792) and 0.1315 tall
	 * (0.7500 − 0.6185). The anchor X 0.1700 lies left of its left edge.
	 */
	public static final float INVENTORY_BADGE_BB_V1_X = 0.1792f;
	public static final float INVENTORY_BADGE_BB_V1_Y = 0.7500f;
	/**
	 * The right edge, 0.2552, stops 0.0034 short of the USB polygon's leftmost X, 0.2586.
	 */
	public static final float INVENTORY_BADGE_BB_V2_X = 0.2552f;
	public static final float INVENTORY_BADGE_BB_V2_Y = 0.7500f;
	public static final float INVENTORY_BADGE_BB_V3_X = 0.2552f;
	public static final float INVENTORY_BADGE_BB_V3_Y = 0.6185f;
	public static final float INVENTORY_BADGE_BB_V4_X = 0.1792f;
	public static final float INVENTORY_BADGE_BB_V4_Y = 0.6185f;

	// =========================================================================
	// Hip Flask
	// =========================================================================

	/** Hip Flask anchor X. */
	public static final float INVENTORY_HIP_FLASK_X = 0.018f;
	/** Hip Flask anchor Y. */
	public static final float INVENTORY_HIP_FLASK_Y = 0.2340f;

	/**
	 * The top edge drops from Y 0.4278 at V1 to 0.3907 at V2, and the bottom edge runs from 0.2148
	 * at V3 up to 0.2704 at V4. As a result the right side (0.1759) is taller than the left side
	 * (0.1574).
	 */
	public static final float INVENTORY_HIP_FLASK_BB_V1_X = 0.0260f;
	public static final float INVENTORY_HIP_FLASK_BB_V1_Y = 0.4278f;
	public static final float INVENTORY_HIP_FLASK_BB_V2_X = 0.1240f;
	public static final float INVENTORY_HIP_FLASK_BB_V2_Y = 0.3907f;
	public static final float INVENTORY_HIP_FLASK_BB_V3_X = 0.1219f;
	public static final float INVENTORY_HIP_FLASK_BB_V3_Y = 0.2148f;
	/**
	 * The anchor Y 0.2340 falls between V3's Y 0.2148 and V4's Y 0.2704.
	 */
	public static final float INVENTORY_HIP_FLASK_BB_V4_X = 0.0198f;
	public static final float INVENTORY_HIP_FLASK_BB_V4_Y = 0.2704f;

	// =========================================================================
	// Balloon
	// =========================================================================

	/** Balloon anchor X. */
	public static final float INVENTORY_BALLOON_X = 0.0800f;
	/** Balloon anchor Y. */
	public static final float INVENTORY_BALLOON_Y = 0.8296f;

	/**
	 * The balloon rectangle is 0.3915 wide and 0.1519 tall. Its top edge, 0.9852, is the largest Y
	 * in this class.
	 */
	public static final float INVENTORY_BALLOON_BB_V1_X = 0.1010f;
	public static final float INVENTORY_BALLOON_BB_V1_Y = 0.9852f;
	public static final float INVENTORY_BALLOON_BB_V2_X = 0.4925f;
	public static final float INVENTORY_BALLOON_BB_V2_Y = 0.9852f;
	public static final float INVENTORY_BALLOON_BB_V3_X = 0.4925f;
	/**
	 * The anchor (0.0800, 0.8296) lies left of and lower than this bottom-left corner (0.1010,
	 * 0.8333).
	 */
	public static final float INVENTORY_BALLOON_BB_V3_Y = 0.8333f;
	public static final float INVENTORY_BALLOON_BB_V4_X = 0.1010f;
	public static final float INVENTORY_BALLOON_BB_V4_Y = 0.8333f;

	// =========================================================================
	// Balloon tail
	// =========================================================================

	public static final float INVENTORY_BALLOON_TAIL_X = 0.1302f;
	/**
	 * The tail is a single point with no polygon. Its X, 0.1302, falls inside the balloon's X
	 * span, and its Y is 0.0355 lower than the balloon's bottom edge.
	 */
	public static final float INVENTORY_BALLOON_TAIL_Y = 0.7978f;

	// =========================================================================
	// Arrow Down
	// =========================================================================

	public static final float INVENTORY_ARROW_DOWN_X = 0.1250f;
	/**
	 * Unlike the key, badge and balloon anchors, this anchor lies inside its own rectangle, whose
	 * X runs 0.1203 to 0.1563 and Y runs 0.0458 to 0.1667.
	 */
	public static final float INVENTORY_ARROW_DOWN_Y = 0.0626f;

	/**
	 * The rectangle is 0.0360 wide and 0.1209 tall. Its right edge, 0.1563, sits 0.0085 left of
	 * the item grid's left edge, 0.1648.
	 */
	public static final float INVENTORY_ARROW_DOWN_BB_V1_X = 0.1203f;
	public static final float INVENTORY_ARROW_DOWN_BB_V1_Y = 0.1667f;
	public static final float INVENTORY_ARROW_DOWN_BB_V2_X = 0.1563f;
	public static final float INVENTORY_ARROW_DOWN_BB_V2_Y = 0.1667f;
	public static final float INVENTORY_ARROW_DOWN_BB_V3_X = 0.1563f;
	/**
	 * The Y span, 0.0458 to 0.1667, lies within the bottom item row, 0.0282 to 0.2141.
	 */
	public static final float INVENTORY_ARROW_DOWN_BB_V3_Y = 0.0458f;
	public static final float INVENTORY_ARROW_DOWN_BB_V4_X = 0.1203f;
	public static final float INVENTORY_ARROW_DOWN_BB_V4_Y = 0.0458f;

	// =========================================================================
	// Arrow Up
	// =========================================================================

	public static final float INVENTORY_ARROW_UP_X = 0.1252f;
	/**
	 * The anchor X 0.1252 differs from the down arrow's 0.1250 by 0.0002, even though both
	 * rectangles share the same X edges.
	 */
	public static final float INVENTORY_ARROW_UP_Y = 0.4548f;

	/**
	 * The X edges 0.1203 and 0.1563 repeat the down arrow's. The height is 0.1250 (0.5625 −
	 * 0.4375), and the Y span lies within the top item row, 0.4000 to 0.5859.
	 */
	public static final float INVENTORY_ARROW_UP_BB_V1_X = 0.1203f;
	public static final float INVENTORY_ARROW_UP_BB_V1_Y = 0.5625f;
	public static final float INVENTORY_ARROW_UP_BB_V2_X = 0.1563f;
	public static final float INVENTORY_ARROW_UP_BB_V2_Y = 0.5625f;
	public static final float INVENTORY_ARROW_UP_BB_V3_X = 0.1563f;
	public static final float INVENTORY_ARROW_UP_BB_V3_Y = 0.4375f;
	public static final float INVENTORY_ARROW_UP_BB_V4_X = 0.1203f;
	public static final float INVENTORY_ARROW_UP_BB_V4_Y = 0.4375f;
}
