/*
 * Draws every frame of the game world with libGDX. While stage textures load it shows only a
 * spinning gear; after that it draws a cutscene frame, an ending image, or the stage scene. The
 * stage scene has background textures, entities, interaction icons, an item in use and the
 * inventory, with dialog balloons drawn over it in pixel space and a full-screen fade overlay on
 * top. The WorldController reports stage changes to propertyChange, which swaps the public static
 * sizes between interior and exterior values, rebuilds the world camera and schedules the stage
 * textures. update(delta) is the per-frame entry point. Fades start with fadeIn or fadeOut but
 * only advance and draw while the flag set by setFading is true.
 */
package com.zenlebex.psychotic.mechanika.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.MusicName;
import com.zenlebex.psychotic.mechanika.common.Polygon;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.entities.CharacterName;
import com.zenlebex.psychotic.mechanika.entities.InteractionIcon;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;
import com.zenlebex.psychotic.mechanika.navigation.Cell;
import com.zenlebex.psychotic.mechanika.navigation.Mesh;
import com.zenlebex.psychotic.mechanika.navigation.Node;
import com.zenlebex.psychotic.mechanika.shaders.BlurShader;
import com.zenlebex.psychotic.mechanika.shaders.ShaderName;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;

/**
 * Owns one SpriteBatch and one ShapeRenderer, both released by dispose. The world camera, in world
 * units, is rebuilt on each stage change; the text camera, in pixels, is built once in the
 * constructor.
 */
public class WorldRenderer implements Disposable, PropertyChangeListener {

    /**
     * The following public static constants define size values used to update world renderer properties when
     * world stage changes.
     * Most are set to world units to use them directly in OpenGL related calculations, although some cases
     * require pixel values (DIALOG_ values).
     */
    public static int SCREEN_WIDTH_PIXELS = Gdx.graphics.getWidth();
    /**
     * Both screen sizes are read from Gdx.graphics when the class initializes, and this class
     * never reassigns them; they place the text camera, the gear, the ending image and the fade
     * overlay, and size the blur framebuffers.
     */
    public static int SCREEN_HEIGHT_PIXELS = Gdx.graphics.getHeight();
    /**
     * Copied from the controller's viewport in the constructor and truncated to int; every DIALOG_
     * size, the gear size and the ending image size derive from them.
     */
    public static int VIEWPORT_WIDTH_PIXELS;
    public static int VIEWPORT_HEIGHT_PIXELS;
    /**
     * Viewport origin in pixels, copied in the constructor.
     */
    public static float VIEWPORT_X;
    public static float VIEWPORT_Y;
    /**
     * Set on each stage change as the stage's screen width or height in world units divided by the
     * viewport size in pixels; for example, an exterior stage on a 1280-pixel-wide viewport gives
     * 6.4 / 1280 = 0.005, and the inverse PIXEL_BY_WORLD value is 200.
     */
    public static float WORLD_UNITS_BY_PIXEL_HORIZONTAL;
    public static float WORLD_UNITS_BY_PIXEL_VERTICAL;
    public static float PIXEL_BY_WORLD_UNITS_HORIZONTAL;
    public static float PIXEL_BY_WORLD_UNITS_VERTICAL;
    /**
     * World area the camera shows: 6.4 x 3.6 for exterior stages and 5.0 x 2.8125 for interior
     * ones, both in a 16:9 ratio.
     */
    public static float SCREEN_WIDTH_WORLD;
    public static float SCREEN_HEIGHT_WORLD;
    /**
     * Pixel sizes set once in the constructor; on a 1280 x 720 viewport the tail is 51.2, the
     * arrow about 91.4, the inventory dialog width about 457.1, the single and double heights 72
     * and 120, and the confirmation icon 72.
     */
    public static float DIALOG_TAIL_SIZE;
    public static float DIALOG_ARROW_SIZE;
    public static float DIALOG_WIDTH_INVENTORY;
    public static float DIALOG_HEIGHT_SINGLE;
    public static float DIALOG_HEIGHT_DOUBLE;
    public static float DIALOG_CONFIRMATION_ICON_SIZE;
    /**
     * World-unit sizes copied from the private interior or exterior constant pairs each time the
     * stage changes, so readers must not cache them across stage switches.
     */
    public static float INTERACTION_ICON_SIZE_WORLD;
    public static float INTERACTION_ICON_SIZE_INVENTORY;
    public static float INTERACTION_ICON_LOCATION_OFFSET;
    public static float INVENTORY_WIDTH;
    public static float INVENTORY_HEIGHT;
    public static float INVENTORY_KEY_WIDTH;
    public static float INVENTORY_KEY_HEIGHT;
    public static float INVENTORY_USB_WIDTH;
    public static float INVENTORY_USB_HEIGHT;
    public static float INVENTORY_HIP_FLASK_WIDTH;
    public static float INVENTORY_HIP_FLASK_HEIGHT;
    public static float INVENTORY_BADGE_WIDTH;
    public static float INVENTORY_BADGE_HEIGHT;
    public static float INVENTORY_ARROW_WIDTH;
    public static float INVENTORY_ARROW_HEIGHT;
    public static float INVENTORY_COMPONENT_LIST_WIDTH;
    public static float INVENTORY_COMPONENT_LIST_HEIGHT;
    public static float ITEM_SIZE_IN_INVENTORY;
    public static float COMPONENT_SIZE;

    /**
     * These pairs equal the screen sizes below and only feed the world-units-per-pixel ratios; the
     * per-texture sizes used for drawing come from each Stage.
     */
    public static final float WORLD_UNITS_PER_TEXTURE_EXTERIOR_HORIZONTAL = 6.4f;
    public static final float WORLD_UNITS_PER_TEXTURE_EXTERIOR_VERTICAL = 3.6f;
    public static final float WORLD_UNITS_PER_TEXTURE_INTERIOR_HORIZONTAL = 5.0f;
    public static final float WORLD_UNITS_PER_TEXTURE_INTERIOR_VERTICAL = 2.8125f;
    public static final float SCREEN_WIDTH_WORLD_EXTERIOR = 6.4f;
    public static final float SCREEN_HEIGHT_WORLD_EXTERIOR = 3.6f;
    public static final float SCREEN_WIDTH_WORLD_INTERIOR = 5.0f;
    public static final float SCREEN_HEIGHT_WORLD_INTERIOR = 2.8125f;
    /**
     * Most exterior values are about 1.28 times the interior ones, the ratio of the two screen
     * widths (6.4 / 5.0). Icons and inventory parts therefore fill the same share of the screen in
     * both stage kinds; for example, 0.6 / 0.46875 = 1.28.
     */
    private static final float INTERACTION_ICON_SIZE_WORLD_INTERIOR = 0.43f;
    private static final float INTERACTION_ICON_SIZE_WORLD_EXTERIOR = 0.55f;
    private static final float INTERACTION_ICON_SIZE_INVENTORY_INTERIOR = 0.5f;
    private static final float INTERACTION_ICON_SIZE_INVENTORY_EXTERIOR = 0.64f;
    private static final float INTERACTION_ICON_LOCATION_OFFSET_INTERIOR = 0.47f;
    private static final float INTERACTION_ICON_LOCATION_OFFSET_EXTERIOR = 0.6f;
    private static final float INVENTORY_WIDTH_INTERIOR = 2.5f;
    private static final float INVENTORY_WIDTH_EXTERIOR = 3.2f;
    private static final float INVENTORY_HEIGHT_INTERIOR = 2.8125f;
    private static final float INVENTORY_HEIGHT_EXTERIOR = 3.6f;
    private static final float INVENTORY_COMPONENT_LIST_WIDTH_INTERIOR = 2.2292f;
    private static final float INVENTORY_COMPONENT_LIST_WIDTH_EXTERIOR = 2.8533f;
    private static final float INVENTORY_COMPONENT_LIST_HEIGHT_INTERIOR = 2.6042f;
    private static final float INVENTORY_COMPONENT_LIST_HEIGHT_EXTERIOR = 3.3333f;
    private static final float INVENTORY_KEY_WIDTH_INTERIOR = 0.4635f;
    private static final float INVENTORY_KEY_WIDTH_EXTERIOR = 0.5933f;
    private static final float INVENTORY_KEY_HEIGHT_INTERIOR = 0.513f;
    private static final float INVENTORY_KEY_HEIGHT_EXTERIOR = 0.6567f;
    private static final float INVENTORY_USB_WIDTH_INTERIOR = 0.4479f;
    private static final float INVENTORY_USB_WIDTH_EXTERIOR = 0.5733f;
    private static final float INVENTORY_USB_HEIGHT_INTERIOR = 0.4922f;
    private static final float INVENTORY_USB_HEIGHT_EXTERIOR = 0.6567f;
    private static final float INVENTORY_HIP_FLASK_WIDTH_INTERIOR = 0.5547f;
    private static final float INVENTORY_HIP_FLASK_WIDTH_EXTERIOR = 0.71f;
    private static final float INVENTORY_HIP_FLASK_HEIGHT_INTERIOR = 0.513f;
    private static final float INVENTORY_HIP_FLASK_HEIGHT_EXTERIOR = 0.6567f;
    private static final float INVENTORY_BADGE_WIDTH_INTERIOR = 0.4141f;
    private static final float INVENTORY_BADGE_WIDTH_EXTERIOR = 0.53f;
    private static final float INVENTORY_BADGE_HEIGHT_INTERIOR = 0.401f;
    private static final float INVENTORY_BADGE_HEIGHT_EXTERIOR = 0.5133f;
    private static final float INVENTORY_ARROW_WIDTH_INTERIOR = 0.1484f;
    private static final float INVENTORY_ARROW_WIDTH_EXTERIOR = 0.19f;
    private static final float INVENTORY_ARROW_HEIGHT_INTERIOR = 0.2708f;
    private static final float INVENTORY_ARROW_HEIGHT_EXTERIOR = 0.3467f;
    private static final float ITEM_SIZE_IN_INVENTORY_INTERIOR = 0.46875f;
    private static final float ITEM_SIZE_IN_INVENTORY_EXTERIOR = 0.6f;
    private static final float COMPONENT_SIZE_INTERIOR = 0.625f;
    private static final float COMPONENT_SIZE_EXTERIOR = 0.8133f;

    /**
     * Outline colours for the debug helpers; blocked navigation nodes use orange instead of red.
     */
    private static final Color DEBUG_NAVIGATION_COLOR = Color.RED;
    private static final Color DEBUG_BLOCKED_NAVIGATION_COLOR = Color.ORANGE;
    private static final Color DEBUG_ENTITIES_COLOR = Color.GREEN;
    private static final Color DEBUG_INTERACTION_ICONS_COLOR = Color.YELLOW;
    private static final Color DEBUG_INVENTORY_COLOR = Color.YELLOW;
    private static final Color DEBUG_DIALOGS_COLOR = Color.YELLOW;
    /**
     * Pixel sizes of the ending image, set in the constructor to about 70% of the viewport width
     * and 21% of its height.
     */
    private static float ENDING_TEXT_WIDTH;
    private static float ENDING_TEXT_HEIGHT;

    /**
     * Durations in seconds for callers to pass to fadeIn and fadeOut.
     */
    public static final float WORLD_TO_MENU_FADE_TIME = 1f;
    public static final float SCREEN_FADE_TIME = 0.5f;

    /**
     * Separate Color instances, because fadeIn and fadeOut write the alpha of the Color they
     * receive; passing Color.BLACK itself would change the library constant.
     */
    public static final Color WORLD_TO_WORLD_FADE_COLOR = new Color(Color.BLACK);
    public static final Color WORLD_TO_MENU_FADE_COLOR = new Color(Color.BLACK);
    /**
     * Applied with batch.setColor in drawWorldEntities, where they multiply the sprite colours and
     * so darken the listed entities.
     */
    public static final Color DARK_SANCTUARY_TINT_COLOR = new Color(0.35f, 0.3f, 0.25f, 1f);
    public static final Color DARK_LAB_TINT_COLOR = new Color(0.4f, 0.4f, 0.4f, 1f);

    // World units covered by each texture of current stage.
    private float worldUnitsPerTextureHori;
    private float worldUnitsPerTextureVert;
    // Current dimensions of loading gear visual element.
    private static float LOADING_GEAR_WIDTH = VIEWPORT_WIDTH_PIXELS/5.0f;
    /**
     * The viewport sizes are still 0 when the class initializes, so both gear sizes start at 0
     * until the constructor recomputes them.
     */
    private static float LOADING_GEAR_HEIGHT = VIEWPORT_HEIGHT_PIXELS/5.0f;
    // Rotation speed of loading gear, in degrees per second.
    private static final float LOADING_GEAR_RPS = 45f;
    // Size to be used for debugging navigation node visualization.
    private static final float NODE_DEBUG_RADIUS = 0.025f;

    /**
     * Source of the player, dialogs, interaction icons, inventory, cutscene state and the
     * viewport; it also sends the stage-change events handled by propertyChange.
     */
    private WorldController worldController;
    private World world;

    /**
     * Shared by every draw helper; the helpers expect the caller to have already called begin and
     * set the projection.
     */
    private SpriteBatch batch;
    // Debug renderer used for drawing simple polygon lines.
    private ShapeRenderer debugRenderer;
    /**
     * Lower-case stage key into world.getStages(), matching the lowercased StageName strings
     * compared in drawWorldEntities. It is null until the first updateWorldRendererProperties
     * call.
     */
    private String currentStageName;
    /**
     * Null until the first stage change; update's world-drawing path dereferences it.
     */
    private OrthographicCamera worldCamera;
    // Camera used for rendering texts. Size of text camera matches viewport.
    private OrthographicCamera textCamera;
    // Current rotation of loading gear visual element.
    private float loadingGearRotation;
    private Label warningTextLabel;
    // Ending and fading process related data.
    private boolean ending;
    /**
     * Gates updateFading and the overlay in update. fadingIn and fadingOut clear themselves when
     * alpha reaches its bound, but this flag only changes through setFading.
     */
    private boolean fading;
    private boolean fadingIn;
    private boolean fadingOut;
    private float fadeDuration;
    /**
     * Rebuilt as a 1x1 pixmap on every fading frame and disposed either in update or when a
     * fade-out completes.
     */
    private Pixmap fadingPixmap;
    private Color fadeColor;
    // Set while assets are loading; on the first frame after loading, music is updated and fade-in starts.
    private boolean justLoaded;
    // Shaders section.
    private ShaderProgram blurShaderProgram;
    private ShaderName currentShaderName;
    /**
     * Blur ping-pong targets: the scene is drawn into A, blurred into B, then B is drawn to the
     * screen.
     */
    private FrameBuffer blurFBOA;
    private FrameBuffer blurFBOB;
    /**
     * Flipped vertically because a libGDX framebuffer's colour texture is upside down relative to
     * SpriteBatch texture coordinates.
     */
    private TextureRegion blurFBORegion;

    /**
     * Registers itself as a stage listener before computing sizes. The world camera and
     * currentStageName stay null until updateWorldRendererProperties runs, either directly or
     * through an event, and the world-drawing path of update needs both.
     */
    public WorldRenderer(WorldController worldController, World world) {
        this.worldController = worldController;
        this.worldController.addStageChangeListener(this);
        this.world = world;
        batch = new SpriteBatch();
        debugRenderer = new ShapeRenderer();
        VIEWPORT_WIDTH_PIXELS = (int) worldController.getViewport().getWidth();
        VIEWPORT_HEIGHT_PIXELS = (int) worldController.getViewport().getHeight();
        VIEWPORT_X = worldController.getViewport().x;
        VIEWPORT_Y = worldController.getViewport().y;
        DIALOG_TAIL_SIZE = VIEWPORT_WIDTH_PIXELS / 25.0f;
        DIALOG_ARROW_SIZE = VIEWPORT_WIDTH_PIXELS / 14.0f;
        DIALOG_WIDTH_INVENTORY = VIEWPORT_WIDTH_PIXELS / 2.8f;
        DIALOG_HEIGHT_SINGLE = VIEWPORT_HEIGHT_PIXELS / 10.0f;
        DIALOG_HEIGHT_DOUBLE = VIEWPORT_HEIGHT_PIXELS / 6.0f;
        DIALOG_CONFIRMATION_ICON_SIZE = VIEWPORT_HEIGHT_PIXELS / 10.0f;
        LOADING_GEAR_WIDTH = VIEWPORT_WIDTH_PIXELS/5.0f;
        LOADING_GEAR_HEIGHT = VIEWPORT_WIDTH_PIXELS/5.0f;
        ENDING_TEXT_WIDTH = 0.7016f*VIEWPORT_WIDTH_PIXELS;
        ENDING_TEXT_HEIGHT = 0.2130f*VIEWPORT_HEIGHT_PIXELS;
        // Centred on the screen middle in pixels, so with a viewport as large as the screen its
        // view spans 0 to width and 0 to height, the coordinates the gear, the dialogs, the ending
        // image and the overlay use.
        textCamera = new OrthographicCamera(VIEWPORT_WIDTH_PIXELS, VIEWPORT_HEIGHT_PIXELS);
        textCamera.position.set(SCREEN_WIDTH_PIXELS / 2.0f, SCREEN_HEIGHT_PIXELS / 2.0f, 0);
    }

    /**
     * Assumes a cutscene frame exists and that the batch has begun with the text camera
     * projection.
     */
    private void drawCutsceneFrame() {
        worldController.getCurrentCutsceneFrame().draw(batch);
    }

    /**
     * Draws nothing when no balloon is active; the caller has already set the text camera
     * projection, so balloon coordinates are in pixels.
     */
    private void drawDialogs(float delta) {
        if (worldController.getCurrentDialogBalloon() != null) {
            worldController.getCurrentDialogBalloon().draw(batch);
        }
    }

    /**
     * Outlines the balloon's bounding boxes with the text camera, so they line up with the balloon
     * drawn in pixel space.
     */
    private void drawDialogsInfo() {
        if (worldController.getCurrentDialogBalloon() != null) {
            Map<String, Polygon> boundingBoxes = worldController.getCurrentDialogBalloon().getBoundingBoxes();
            debugRenderer.setProjectionMatrix(textCamera.combined);
            debugRenderer.setColor(DEBUG_DIALOGS_COLOR);
            debugRenderer.begin(ShapeRenderer.ShapeType.Line);
            for (Map.Entry<String, Polygon> entry : boundingBoxes.entrySet()) {
                Array<Vector2> vertices = entry.getValue().getVertices();
                int i = 0;
                // The ++i inside the call joins each vertex to the next, and the line after the
                // loop closes the shape; four vertices give 0-1, 1-2, 2-3 and then 3-0. Each
                // polygon therefore needs at least one vertex.
                while (i< vertices.size - 1) {
                    debugRenderer.line(vertices.get(i), vertices.get(++i));
                }
                debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
            }
            debugRenderer.end();
        }
    }

    /**
     * Stages with more than one texture scroll, so their background depends on the player
     * position; single-texture stages always draw texture 0.
     */
    private void drawEnvironment(Vector2 playerWorldLocation) {
        if (world.getStages().get(currentStageName).numberOfTextures > 1) {
            drawMultiTextureEnvironment(playerWorldLocation);
        }
        else {
            drawSingleTextureEnvironment();
        }
    }

    /**
     * Draws in list order with the world camera projection set by updateCamera.
     */
    private void drawInteractionIcons(List<InteractionIcon> interactionIcons) {
        for (InteractionIcon icon : interactionIcons) {
            icon.draw(batch);
        }
    }

    /**
     * Uses the world camera, unlike the dialog outlines, because icon bounding boxes are in world
     * units.
     */
    private void drawInteractionIconsInfo(List<InteractionIcon> interactionIcons) {
        debugRenderer.setProjectionMatrix(worldCamera.combined);
        debugRenderer.setColor(DEBUG_INTERACTION_ICONS_COLOR);
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (InteractionIcon icon : interactionIcons) {
            Array<Vector2> vertices = icon.getBoundingBox().getVertices();
            int i = 0;
            while (i< vertices.size - 1) {
                debugRenderer.line(vertices.get(i), vertices.get(++i));
            }
            debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
        }
        debugRenderer.end();
    }

    /**
     * Only entities whose interactivity is enabled get outlines, so disabled ones vanish from this
     * debug view.
     */
    private void drawInteractiveEntitiesInfo(Array<InteractiveEntity> interactiveEntities) {
        debugRenderer.setProjectionMatrix(worldCamera.combined);
        debugRenderer.setColor(DEBUG_ENTITIES_COLOR);
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (InteractiveEntity entity : interactiveEntities) {
            if (entity.isInteractivityEnabled()) {
                Array<Vector2> vertices = entity.getBoundingBox().getVertices();
                int i = 0;
                while (i< vertices.size - 1) {
                    debugRenderer.line(vertices.get(i), vertices.get(++i));
                }
                debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
            }
        }
        debugRenderer.end();
    }

    /**
     * Drawn last in the world pass so the inventory covers entities and icons.
     */
    private void drawInventory() {
        worldController.getInventory().draw(batch);
    }

    /**
     * Inventory bounding boxes are in world units, so the world camera projection is used.
     */
    private void drawInventoryInfo() {
        Map<String, Polygon> boundingBoxes = worldController.getInventory().getBoundingBoxes();
        debugRenderer.setProjectionMatrix(worldCamera.combined);
        debugRenderer.setColor(DEBUG_INVENTORY_COLOR);
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (Map.Entry<String, Polygon> entry : boundingBoxes.entrySet()) {
            Array<Vector2> vertices = entry.getValue().getVertices();
            int i = 0;
            while (i< vertices.size - 1) {
                debugRenderer.line(vertices.get(i), vertices.get(++i));
            }
            debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
        }
        debugRenderer.end();
    }

    /**
     * Centres the item horizontally on the player's dialog anchor with its bottom at the anchor's
     * y. An exterior size of 0.6 with an anchor at (3.0, 2.0) covers x 2.7 to 3.3 and y 2.0 to
     * 2.6.
     */
    private void drawItemToBeUsed(Item itemToBeUsed, Vector2 playerDialogAnchor) {
        TextureRegion itemTexture = AssetManager.instance.getInventoryTexture(itemToBeUsed.getName(), itemToBeUsed.getStatus(), true);
        batch.draw(itemTexture, playerDialogAnchor.x - ITEM_SIZE_IN_INVENTORY / 2.0f, playerDialogAnchor.y, ITEM_SIZE_IN_INVENTORY, ITEM_SIZE_IN_INVENTORY);
    }

    private void drawItemToBeUsedInfo(Polygon boundingBox) {
        debugRenderer.setProjectionMatrix(worldCamera.combined);
        debugRenderer.setColor(DEBUG_INTERACTION_ICONS_COLOR);
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        Array<Vector2> vertices = boundingBox.getVertices();
        int i = 0;
        while (i < vertices.size - 1) {
            debugRenderer.line(vertices.get(i), vertices.get(++i));
        }
        debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
        debugRenderer.end();
    }

    /**
     * Texture k sits at x = k * worldUnitsPerTextureHori, and only the textures the camera can see
     * are drawn. Near the left edge that is texture 0 alone; between half and one screen width it
     * is textures 0 and 1; inside the last texture but short of the right edge it is the last two;
     * near the right edge it is the last one; otherwise it is the player's texture and both
     * neighbours. Adding 0.01 to a width makes the texture overlap its right neighbour and hides
     * seams.
     */
    private void drawMultiTextureEnvironment(Vector2 playerWorldLocation) {
        if (playerCloseToLeftEdge(playerWorldLocation)) {
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, 0), 0, 0, worldUnitsPerTextureHori, worldUnitsPerTextureVert);
        }
        else if (playerWorldLocation.x > SCREEN_WIDTH_WORLD / 2.0f &&
                playerWorldLocation.x < SCREEN_WIDTH_WORLD) {
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, 0), 0, 0, worldUnitsPerTextureHori + 0.01f, worldUnitsPerTextureVert);
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, 1), worldUnitsPerTextureHori, 0, worldUnitsPerTextureHori, worldUnitsPerTextureVert);
        }
        else if ((world.getStages().get(currentStageName).numberOfTextures - 1) * worldUnitsPerTextureHori < playerWorldLocation.x &&
                playerWorldLocation.x < world.getStages().get(currentStageName).size - SCREEN_WIDTH_WORLD / 2.0f) {
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, world.getStages().get(currentStageName).numberOfTextures - 2), worldUnitsPerTextureHori * (world.getStages().get(currentStageName).numberOfTextures - 2), 0, worldUnitsPerTextureHori + 0.01f, worldUnitsPerTextureVert);
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, world.getStages().get(currentStageName).numberOfTextures - 1), worldUnitsPerTextureHori * (world.getStages().get(currentStageName).numberOfTextures - 1), 0, worldUnitsPerTextureHori, worldUnitsPerTextureVert);
        }
        else if (playerCloseToRightEdge(playerWorldLocation)) {
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, world.getStages().get(currentStageName).numberOfTextures - 1), worldUnitsPerTextureHori * (world.getStages().get(currentStageName).numberOfTextures - 1), 0, worldUnitsPerTextureHori, worldUnitsPerTextureVert);
        }
        else {
            // With exterior width 6.4, three textures and stage size 19.2, a player at x = 10
            // reaches this branch. That gives index floor(10 / 6.4) = 1, so textures 0, 1 and 2
            // are drawn, covering the camera's view from 6.8 to 13.2.
            int playerCellIndex = (int) Math.floor(playerWorldLocation.x / worldUnitsPerTextureHori);
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, playerCellIndex), worldUnitsPerTextureHori * playerCellIndex, 0,worldUnitsPerTextureHori + 0.01f, worldUnitsPerTextureVert);
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, playerCellIndex - 1), worldUnitsPerTextureHori * (playerCellIndex - 1), 0, worldUnitsPerTextureHori + 0.01f, worldUnitsPerTextureVert);
            batch.draw(AssetManager.instance.getStageTexture(currentStageName, playerCellIndex + 1), worldUnitsPerTextureHori * (playerCellIndex + 1), 0, worldUnitsPerTextureHori, worldUnitsPerTextureVert);
        }
    }

    /**
     * Cells are drawn as line loops and nodes as filled circles with 16 segments. The colour is
     * reset to red after each node so that an orange blocked node doesn't tint the nodes after it.
     */
    private void drawNavigationInfo(Mesh mesh) {
        debugRenderer.setProjectionMatrix(worldCamera.combined);
        debugRenderer.setColor(DEBUG_NAVIGATION_COLOR);
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (Map.Entry<String, Cell> entry : mesh.getCells().entrySet()) {
            Array<Vector2> vertices = entry.getValue().getVertices();
            int i = 0;
            while (i< vertices.size - 1) {
                debugRenderer.line(vertices.get(i), vertices.get(++i));
            }
            debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
        }
        debugRenderer.end();
        debugRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (Map.Entry<String, Node> entry : mesh.getNodes().entrySet()) {
            if (entry.getValue().isBlocked()) {
                debugRenderer.setColor(DEBUG_BLOCKED_NAVIGATION_COLOR);
            }
            debugRenderer.circle(entry.getValue().getLocation().x, entry.getValue().getLocation().y, NODE_DEBUG_RADIUS, 16);
            debugRenderer.setColor(DEBUG_NAVIGATION_COLOR);
        }
        debugRenderer.end();
    }

    private void drawSingleTextureEnvironment() {
        batch.draw(AssetManager.instance.getStageTexture(currentStageName, 0), 0, 0, worldUnitsPerTextureHori, worldUnitsPerTextureVert);
    }

    /**
     * Draws entities in the order given, so the caller's sort decides overlap. The player entity
     * is skipped while the inventory is open. The tint is reset to white after every entity so it
     * never carries over to the next one.
     */
    private void drawWorldEntities(Array<WorldEntity> sortedWorldEntities) {
        for (WorldEntity entity : sortedWorldEntities) {
            if (entity.getName().equals(CharacterName.NIKA.toString().toLowerCase()) && worldController.showingInventory()) {
                continue;
            }
            // Names are compared against lower-cased enum strings and fixed lower-case literals,
            // so entity names must be lower case for the tint to apply.
            if (currentStageName.equals(StageName.KNIFES_SLAUGHTERHOUSE.toString().toLowerCase()) &&
                    (entity.getName().equals(CharacterName.NIKA.toString().toLowerCase()) ||
                     entity.getName().equals(CharacterName.AGATHA.toString().toLowerCase()) ||
                     entity.getName().equals("animals") ||
                     entity.getName().startsWith("conveyor_belt") ||
                     entity.getName().equals("doll_heads") ||
                     entity.getName().equals("meat") ||
                     entity.getName().startsWith("saw"))) {
                batch.setColor(DARK_SANCTUARY_TINT_COLOR);
            }
            else if (currentStageName.equals(StageName.ALLENS_BUNKER.toString().toLowerCase()) &&
                    (entity.getName().equals(CharacterName.NIKA.toString().toLowerCase()) ||
                     entity.getName().equals("com_wire") ||
                     entity.getName().equals("crib") ||
                     entity.getName().equals("embryo"))) {
                batch.setColor(DARK_LAB_TINT_COLOR);
            }
            entity.draw(batch);
            batch.setColor(Color.WHITE);
        }
    }

    /**
     * Outlines each entity's location base polygon; entities without one are skipped.
     */
    private void drawZDepthInfo(Array<WorldEntity> worldEntities) {
        debugRenderer.setProjectionMatrix(worldCamera.combined);
        debugRenderer.setColor(DEBUG_ENTITIES_COLOR);
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (WorldEntity worldEntity : worldEntities) {
            if (worldEntity.getLocationBasePolygon() != null) {
                Array<Vector2> vertices = worldEntity.getLocationBasePolygon().getVertices();
                int i = 0;
                while (i < vertices.size - 1) {
                    debugRenderer.line(vertices.get(i), vertices.get(++i));
                }
                debugRenderer.line(vertices.get(vertices.size - 1), vertices.get(0));
            }
        }
        debugRenderer.end();
    }

    /**
     * Only schedules loading; update shows the gear for as long as
     * AssetManager.instance.isLoading() reports true.
     */
    private void loadCurrentStageAssets(String stageName) {
        AssetManager.instance.scheduleStageTexturesLoad(stageName);
    }

    /**
     * True within half a screen of x = 0; for an exterior stage that means x <= 3.2.
     */
    private boolean playerCloseToLeftEdge(Vector2 playerWorldLocation) {
        return playerWorldLocation.x <= SCREEN_WIDTH_WORLD / 2.0f;
    }

    /**
     * True within half a screen of the stage's far end; for an exterior stage of size 19.2 that
     * means x >= 16.0.
     */
    private boolean playerCloseToRightEdge(Vector2 playerWorldLocation) {
        return playerWorldLocation.x >= world.getStages().get(currentStageName).size - SCREEN_WIDTH_WORLD / 2.0f;
    }

    /**
     * Must run while the batch is drawing and after preRenderBlur. It flushes first so pending
     * sprites land in framebuffer A. It then draws A into B through the blur shader, with u_size
     * as one texel of a half-size screen (1 / 640 for a 1280-pixel width), and draws B to the
     * screen with the world projection. The shader is only cleared afterwards, so both draws go
     * through the blur.
     */
    private void postRenderBlur() {
        batch.flush();
        blurFBOA.end();
        // Shader applying blur (blur pass 1).
        batch.setShader(blurShaderProgram);
        blurShaderProgram.setUniformf("u_size", 1.0f / (SCREEN_WIDTH_PIXELS / 2.0f), 1.0f / (SCREEN_HEIGHT_PIXELS / 2.0f));
        blurFBOB.begin();
        blurFBORegion.setTexture(blurFBOA.getColorBufferTexture());
        batch.draw(blurFBORegion, 0, 0, SCREEN_WIDTH_WORLD, SCREEN_HEIGHT_WORLD);
        batch.flush();
        blurFBOB.end();
        // Drawing framebuffer B with blurred scene (blur pass 2).
        batch.setProjectionMatrix(worldCamera.combined);
        blurFBORegion.setTexture(blurFBOB.getColorBufferTexture());
        batch.draw(blurFBORegion, 0, 0, SCREEN_WIDTH_WORLD, SCREEN_HEIGHT_WORLD);
        batch.setShader(null);
    }

    /**
     * Redirects drawing into framebuffer A, cleared to opaque black, and restores the default
     * shader and world projection for the scene pass.
     */
    private void preRenderBlur() {
        blurFBOA.begin();
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setShader(null);
        batch.setProjectionMatrix(worldCamera.combined);
    }

    /**
     * With pedantic off, libGDX doesn't throw when a uniform is missing from the shader. Both
     * framebuffers match the screen in pixels, use RGBA8888 and have no depth buffer.
     */
    private void prepareShaders() {
        currentShaderName = ShaderName.NONE;
        ShaderProgram.pedantic = false;
        blurShaderProgram = new BlurShader().getShaderProgram();
        blurFBOA = new FrameBuffer(Pixmap.Format.RGBA8888, SCREEN_WIDTH_PIXELS, SCREEN_HEIGHT_PIXELS, false);
        blurFBOB = new FrameBuffer(Pixmap.Format.RGBA8888, SCREEN_WIDTH_PIXELS, SCREEN_HEIGHT_PIXELS, false);
        blurFBORegion = new TextureRegion(blurFBOA.getColorBufferTexture());
        blurFBORegion.flip(false, true);
    }

    /**
     * On scrolling stages the camera follows the player's x but is clamped half a screen from each
     * end. With an exterior stage of size 19.2, a player at x = 1 gives camera x 3.2, at x = 18
     * gives 16.0, and at x = 10 gives 10. Single-texture stages keep the camera fixed at the
     * screen centre. The batch projection is set here, so this must run before batch.begin in
     * update.
     */
    private void updateCamera(Vector2 playerWorldLocation) {
        if (world.getStages().get(currentStageName).numberOfTextures > 1) {
            if (playerCloseToLeftEdge(playerWorldLocation)) {
                worldCamera.position.set(SCREEN_WIDTH_WORLD / 2.0f, SCREEN_HEIGHT_WORLD / 2.0f, 0.0f);
            } else if (playerCloseToRightEdge(playerWorldLocation)) {
                worldCamera.position.set(world.getStages().get(currentStageName).size - SCREEN_WIDTH_WORLD / 2.0f, SCREEN_HEIGHT_WORLD / 2.0f, 0.0f);
            } else {
                worldCamera.position.set(playerWorldLocation.x, SCREEN_HEIGHT_WORLD / 2.0f, 0.0f);
            }
        }
        else {
            worldCamera.position.set(SCREEN_WIDTH_WORLD / 2.0f, SCREEN_HEIGHT_WORLD / 2.0f, 0.0f);
        }
        worldCamera.update();
        batch.setProjectionMatrix(worldCamera.combined);
    }

    /**
     * Alpha changes linearly by delta / fadeDuration each frame. With delta 1/60 and duration 0.5
     * it moves about 0.033 per frame and finishes in about 30 frames. A completed fade-out
     * disposes the pixmap, which update then detects through isDisposed.
     */
    private void updateFading(float delta) {
        if (fadingIn) {
            fadeColor.a -= delta / fadeDuration;
            if (fadeColor.a < 0) {
                fadeColor.a = 0;
                fadingIn = false;
            }
        }
        else if (fadingOut) {
            fadeColor.a += delta / fadeDuration;
            if (fadeColor.a > 1) {
                fadeColor.a = 1;
                fadingOut = false;
                fadingPixmap.dispose();
            }
        }
    }

    /**
     * Releases only the batch and the debug renderer.
     */
    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        debugRenderer.dispose();
    }

    /**
     * Keeps and mutates the caller's Color, starting at alpha 1. Nothing moves on screen until
     * fading is also set to true through setFading.
     */
    public void fadeIn(Color fadeColor, float fadeDuration) {
        this.fadeColor = fadeColor;
        this.fadeColor.a = 1;
        this.fadeDuration = fadeDuration;
        fadingIn = true;
    }

    /**
     * Starts the caller's Color at alpha 0 and raises it to 1; like fadeIn, it only runs while
     * fading is true.
     */
    public void fadeOut(Color fadeColor, float fadeDuration) {
        this.fadeColor = fadeColor;
        this.fadeColor.a = 0;
        this.fadeDuration = fadeDuration;
        fadingOut = true;
    }

    public boolean isEnding() {
        return ending;
    }

    public boolean isFading() {
        return fading;
    }

    /**
     * The event's new value must be the stage name String, because it is cast and passed on
     * unchecked.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        updateWorldRendererProperties((String) evt.getNewValue());
    }

    public void setCurrentShader(ShaderName shader) {
        currentShaderName = shader;
    }
    public void setEnding(boolean value) {
        ending = value;
    }

    public void setFading(boolean fading) {
        this.fading = fading;
    }

    /**
     * Picks exactly one of three states per frame: loading, the first frame after loading, or
     * normal drawing. Only the normal state can draw the fade overlay.
     */
    public void update(float delta) {
        if (AssetManager.instance.isLoading()) {
            // The remainder binds to the product, so each frame subtracts (45 * delta) % 360; at
            // delta 0.016 that is 0.72 degrees. A decreasing rotation turns the gear clockwise in
            // libGDX.
            loadingGearRotation -= LOADING_GEAR_RPS * delta % 360;
            textCamera.update();
            batch.setProjectionMatrix(textCamera.combined);
            batch.begin();
            // The gear is centred on the screen and rotates about its own centre, because the
            // origin arguments are half its size.
            batch.draw(AssetManager.instance.getLoadingGear(),
                    (SCREEN_WIDTH_PIXELS - LOADING_GEAR_WIDTH) / 2.0f, (SCREEN_HEIGHT_PIXELS - LOADING_GEAR_HEIGHT) / 2.0f,
                    LOADING_GEAR_WIDTH / 2.0f, LOADING_GEAR_HEIGHT / 2.0f,
                    LOADING_GEAR_WIDTH, LOADING_GEAR_HEIGHT,
                    1.0f, 1.0f, loadingGearRotation);
            batch.end();
            // Set on every loading frame so the next frame without loading runs the one-time
            // branch below.
            justLoaded = true;
        }
        else if (justLoaded) {
            // This frame draws nothing; it only picks the music and starts the controller's
            // fade-in.
            justLoaded = false;
            if (AudioManager.shouldChangeMusic(currentStageName.toUpperCase(), world.getVariables())) {
                // The variables map must hold an enteredBunker entry, since its value is unboxed
                // as a boolean. StageName.valueOf needs the upper-cased stage name to match a
                // constant exactly.
                AudioManager.playMusic(world.getVariables().get("enteredBunker") ? MusicName.BUNKER : MusicName.getMusicForStage(StageName.valueOf(currentStageName.toUpperCase())), 0f, 0f, true);
            }
            worldController.fadeIn();
        }
        else {
            // Cutscenes take precedence over the ending image, and both replace the world scene
            // completely.
            if (worldController.isPlayingCutscene()) {
                textCamera.update();
                batch.setProjectionMatrix(textCamera.combined);
                batch.begin();
                drawCutsceneFrame();
                batch.end();
            } else if (ending) {
                batch.setProjectionMatrix(textCamera.combined);
                batch.begin();
                // The ending image is centred horizontally with its bottom edge at the screen's
                // vertical middle; SCREEN_HEIGHT_PIXELS / 2 uses integer division.
                batch.draw(AssetManager.instance.getEndingTexture(),
                        (SCREEN_WIDTH_PIXELS - ENDING_TEXT_WIDTH) / 2.0f, SCREEN_HEIGHT_PIXELS/2,
                        ENDING_TEXT_WIDTH, ENDING_TEXT_HEIGHT);
                batch.end();
            } else {
                // Drawing.
                Vector2 playerWorldLocation = worldController.getPlayerCharacter().getWorldLocation();
                // Updates the camera before batch.begin, because updateCamera sets the batch's
                // projection.
                updateCamera(playerWorldLocation);
                // Drawing environment, entities, interaction icons, item to be used and inventory in world coordinates.
                batch.begin();
                // The draw order sets the layering: background, then entities, icons, the item in
                // use and the inventory on top.
                drawEnvironment(playerWorldLocation);
                drawWorldEntities(world.getCurrentStageEntities());
                drawInteractionIcons(worldController.getCurrentInteractionIcons());
                // The associated entity of an ongoing interaction is cast to Item, so it must be
                // one.
                if (worldController.getOngoingInteraction() != null) {
                    drawItemToBeUsed((Item) worldController.getOngoingInteraction().getAssociatedEntity(), worldController.getPlayerCharacter().getWorldDialogAnchor());
                }
                if (worldController.showingInventory()) {
                    drawInventory();
                }
                batch.end();
                // Drawing dialogs.
                // NOTE: text camera projection matrix is used, so text coordinate system matches viewport.
                textCamera.update();
                // Dialog balloons use pixel coordinates, so they are drawn in a second batch pass
                // with the text camera.
                batch.setProjectionMatrix(textCamera.combined);
                batch.begin();
                drawDialogs(delta);
                batch.end();
            }
            // Drawing fade overlay while fading.
            if (fading) {
                // The overlay is drawn after every other pass of the frame, so it covers dialogs
                // and cutscene frames too.
                updateFading(delta);
                // The last frame's pixmap is freed here unless the finished fade-out freed it.
                if (fadingPixmap != null && !fadingPixmap.isDisposed()) {
                    fadingPixmap.dispose();
                }
                // A new 1x1 texture in the current fade colour is stretched across the screen each
                // frame; it is disposed right after batch.end, which has already flushed it to the
                // screen.
                fadingPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                fadingPixmap.setColor(fadeColor);
                fadingPixmap.fill();
                Texture fadingTexture = new Texture(fadingPixmap);
                batch.setProjectionMatrix(textCamera.combined);
                batch.begin();
                batch.draw(fadingTexture, 0, 0, SCREEN_WIDTH_PIXELS, SCREEN_HEIGHT_PIXELS);
                batch.end();
                fadingTexture.dispose();
            }
        }
    }

    /**
     * Does nothing when the name matches the current stage, so repeated events are harmless. The
     * new name must exist in world.getStages(), because its Stage is read straight away.
     */
    public void updateWorldRendererProperties(String newStageName) {
        if (currentStageName == null || !currentStageName.equals(newStageName)) {
            currentStageName = newStageName;
            Stage newStage = world.getStages().get(currentStageName);
            // Update dimensions and pixel related values to match new stage exterior/interior condition.
            if (newStage.interior) {
                WORLD_UNITS_BY_PIXEL_HORIZONTAL = WORLD_UNITS_PER_TEXTURE_INTERIOR_HORIZONTAL / VIEWPORT_WIDTH_PIXELS;
                WORLD_UNITS_BY_PIXEL_VERTICAL = WORLD_UNITS_PER_TEXTURE_INTERIOR_VERTICAL / VIEWPORT_HEIGHT_PIXELS;
                SCREEN_WIDTH_WORLD = SCREEN_WIDTH_WORLD_INTERIOR;
                SCREEN_HEIGHT_WORLD = SCREEN_HEIGHT_WORLD_INTERIOR;
                INTERACTION_ICON_SIZE_WORLD = INTERACTION_ICON_SIZE_WORLD_INTERIOR;
                INTERACTION_ICON_SIZE_INVENTORY = INTERACTION_ICON_SIZE_INVENTORY_INTERIOR;
                INTERACTION_ICON_LOCATION_OFFSET = INTERACTION_ICON_LOCATION_OFFSET_INTERIOR;
                INVENTORY_WIDTH = INVENTORY_WIDTH_INTERIOR;
                INVENTORY_HEIGHT = INVENTORY_HEIGHT_INTERIOR;
                INVENTORY_KEY_WIDTH = INVENTORY_KEY_WIDTH_INTERIOR;
                INVENTORY_KEY_HEIGHT = INVENTORY_KEY_HEIGHT_INTERIOR;
                INVENTORY_USB_WIDTH = INVENTORY_USB_WIDTH_INTERIOR;
                INVENTORY_USB_HEIGHT = INVENTORY_USB_HEIGHT_INTERIOR;
                INVENTORY_HIP_FLASK_WIDTH = INVENTORY_HIP_FLASK_WIDTH_INTERIOR;
                INVENTORY_HIP_FLASK_HEIGHT = INVENTORY_HIP_FLASK_HEIGHT_INTERIOR;
                INVENTORY_BADGE_WIDTH = INVENTORY_BADGE_WIDTH_INTERIOR;
                INVENTORY_BADGE_HEIGHT = INVENTORY_BADGE_HEIGHT_INTERIOR;
                INVENTORY_ARROW_WIDTH = INVENTORY_ARROW_WIDTH_INTERIOR;
                INVENTORY_ARROW_HEIGHT = INVENTORY_ARROW_HEIGHT_INTERIOR;
                INVENTORY_COMPONENT_LIST_WIDTH = INVENTORY_COMPONENT_LIST_WIDTH_INTERIOR;
                INVENTORY_COMPONENT_LIST_HEIGHT = INVENTORY_COMPONENT_LIST_HEIGHT_INTERIOR;
                ITEM_SIZE_IN_INVENTORY = ITEM_SIZE_IN_INVENTORY_INTERIOR;
                COMPONENT_SIZE = COMPONENT_SIZE_INTERIOR;
            } else {
                WORLD_UNITS_BY_PIXEL_HORIZONTAL = WORLD_UNITS_PER_TEXTURE_EXTERIOR_HORIZONTAL / VIEWPORT_WIDTH_PIXELS;
                WORLD_UNITS_BY_PIXEL_VERTICAL = WORLD_UNITS_PER_TEXTURE_EXTERIOR_VERTICAL / VIEWPORT_HEIGHT_PIXELS;
                SCREEN_WIDTH_WORLD = SCREEN_WIDTH_WORLD_EXTERIOR;
                SCREEN_HEIGHT_WORLD = SCREEN_HEIGHT_WORLD_EXTERIOR;
                INTERACTION_ICON_SIZE_WORLD = INTERACTION_ICON_SIZE_WORLD_EXTERIOR;
                INTERACTION_ICON_SIZE_INVENTORY = INTERACTION_ICON_SIZE_INVENTORY_EXTERIOR;
                INTERACTION_ICON_LOCATION_OFFSET = INTERACTION_ICON_LOCATION_OFFSET_EXTERIOR;
                INVENTORY_WIDTH = INVENTORY_WIDTH_EXTERIOR;
                INVENTORY_HEIGHT = INVENTORY_HEIGHT_EXTERIOR;
                INVENTORY_KEY_WIDTH = INVENTORY_KEY_WIDTH_EXTERIOR;
                INVENTORY_KEY_HEIGHT = INVENTORY_KEY_HEIGHT_EXTERIOR;
                INVENTORY_USB_WIDTH = INVENTORY_USB_WIDTH_EXTERIOR;
                INVENTORY_USB_HEIGHT = INVENTORY_USB_HEIGHT_EXTERIOR;
                INVENTORY_HIP_FLASK_WIDTH = INVENTORY_HIP_FLASK_WIDTH_EXTERIOR;
                INVENTORY_HIP_FLASK_HEIGHT = INVENTORY_HIP_FLASK_HEIGHT_EXTERIOR;
                INVENTORY_BADGE_WIDTH = INVENTORY_BADGE_WIDTH_EXTERIOR;
                INVENTORY_BADGE_HEIGHT = INVENTORY_BADGE_HEIGHT_EXTERIOR;
                INVENTORY_ARROW_WIDTH = INVENTORY_ARROW_WIDTH_EXTERIOR;
                INVENTORY_ARROW_HEIGHT = INVENTORY_ARROW_HEIGHT_EXTERIOR;
                INVENTORY_COMPONENT_LIST_WIDTH = INVENTORY_COMPONENT_LIST_WIDTH_EXTERIOR;
                INVENTORY_COMPONENT_LIST_HEIGHT = INVENTORY_COMPONENT_LIST_HEIGHT_EXTERIOR;
                ITEM_SIZE_IN_INVENTORY = ITEM_SIZE_IN_INVENTORY_EXTERIOR;
                COMPONENT_SIZE = COMPONENT_SIZE_EXTERIOR;
            }
            // Inverts the per-pixel ratio; an interior stage on a 1280-pixel viewport has 5.0 /
            // 1280 = 0.00390625 units per pixel, which gives 256 pixels per unit.
            PIXEL_BY_WORLD_UNITS_HORIZONTAL = 1.0f / WORLD_UNITS_BY_PIXEL_HORIZONTAL;
            PIXEL_BY_WORLD_UNITS_VERTICAL = 1.0f / WORLD_UNITS_BY_PIXEL_VERTICAL;
            // setToOrtho places the camera so that its view starts at (0, 0); updateCamera
            // repositions it on every world frame.
            worldCamera = new OrthographicCamera(SCREEN_WIDTH_WORLD, SCREEN_HEIGHT_WORLD);
            worldCamera.setToOrtho(false, SCREEN_WIDTH_WORLD, SCREEN_HEIGHT_WORLD);
            worldUnitsPerTextureHori = newStage.worldUnitsPerTextureHori;
            worldUnitsPerTextureVert = newStage.worldUnitsPerTextureVert;
            // Called after the static sizes and camera are replaced, so anything it reads from
            // these statics already holds the new stage's values.
            worldController.updateDialogAnchors();
            // Scheduling the new textures makes isLoading true for the next frames, so update
            // shows the gear and then runs the music and fade-in step.
            loadCurrentStageAssets(currentStageName);
        }
    }
}
