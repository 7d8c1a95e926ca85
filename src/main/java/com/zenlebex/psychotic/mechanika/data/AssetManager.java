/*
 * Loads texture atlases and bitmap fonts through one shared libGDX asset manager and hands their
 * regions to the game by building lookup keys from names, states and indexes. Base, menu, font,
 * cutscene and character atlases load synchronously with finishLoading. scheduleStageTexturesLoad
 * only queues a stage atlas and its optional entities atlas; isLoading must then be polled until
 * it returns false, and at that point the stage and entity maps are built. Region maps are static
 * fields that the load methods fill, so each getter needs its load method to have run first. The
 * plain texture getters return null for an unknown key, while the character animation methods
 * throw. Regions that share a name become looping animations, and a screen width of 1280 or less
 * switches the stage, entity, cutscene and character paths to the low-quality folders.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.screens.MenuIconName;
import com.zenlebex.psychotic.mechanika.screens.TeamMemberName;

import java.util.HashMap;
import java.util.Map;

public class AssetManager {

    /**
     * The base atlas holds interaction icons, inventory and component images, dialog parts, ending
     * images and the loading gear; loadBaseGameTextures sorts its regions into separate maps by
     * name prefix.
     */
    private static final String GRAPHICS_BASE_PATH = "graphics/base/base.atlas";
    private static final String GRAPHICS_MENU_PATH = "graphics/menu/menu.atlas";

    /**
     * Folder roots for atlases that are resolved by name. Each atlas lives at root + name + "/" +
     * prefix + name + ".atlas", so a stage named "hall" resolves to
     * "graphics/stages/hall/stage_hall.atlas".
     */
    private static final String GRAPHICS_STAGE_PATH = "graphics/stages/";
    private static final String GRAPHICS_STAGE_LQ_PATH = "graphics/stages_lq/";
    private static final String GRAPHICS_ENTITIES_PATH = "graphics/entities/";
    private static final String GRAPHICS_ENTITIES_LQ_PATH = "graphics/entities_lq/";
    /**
     * Both character atlases sit in the same "nika" subfolder. loadNikaTextures unloads one of
     * them before it loads the other.
     */
    private static final String GRAPHICS_NIKA_PATH = GRAPHICS_ENTITIES_PATH + "nika/entities_nika.atlas";
    private static final String GRAPHICS_NIKA_LQ_PATH = GRAPHICS_ENTITIES_LQ_PATH + "nika/entities_nika.atlas";
    private static final String GRAPHICS_GRANNYKA_PATH = GRAPHICS_ENTITIES_PATH + "nika/entities_grannyka.atlas";
    private static final String GRAPHICS_GRANNYKA_LQ_PATH = GRAPHICS_ENTITIES_LQ_PATH + "nika/entities_grannyka.atlas";
    private static final String GRAPHICS_CUTSCENES_PATH = "graphics/cutscenes/";
    private static final String GRAPHICS_CUTSCENES_LQ_PATH = "graphics/cutscenes_lq/";

    private static final String GRAPHICS_PSYCHOTIC_DIALOG_FONT_DESCRIPTION = "graphics/fonts/psychotic.fnt";
    private static final String GRAPHICS_PSYCHOTIC_CUTSCENE_FONT_DESCRIPTION = "graphics/fonts/psychotic_cutscene.fnt";
    private static final String GRAPHICS_OMG_WILLIAM_DIALOG_FONT_DESCRIPTION = "graphics/fonts/OMGWilliam.fnt";
    private static final String GRAPHICS_OMG_WILLIAM_CUTSCENE_FONT_DESCRIPTION = "graphics/fonts/OMGWilliam_cutscene.fnt";

    /**
     * Prefixes match the start of atlas region names. The getters prepend them when they build
     * keys, so callers pass only the variable part.
     */
    private static final String GRAPHICS_MENU_PREFIX = "menu_";

    private static final String GRAPHICS_ATLAS_SUFFIX = ".atlas";

    private static final String GRAPHICS_INTERACTION_ICON_PREFIX = "interaction_icon_";
    private static final String GRAPHICS_INVENTORY_PREFIX = "inventory_";
    /**
     * This prefix begins with the inventory prefix. Component regions are therefore routed into
     * inventoryTextures by loadBaseGameTextures, and the component getters read them from there.
     */
    private static final String GRAPHICS_INVENTORY_COMPONENT_PREFIX = GRAPHICS_INVENTORY_PREFIX + "component_list_";
    private static final String GRAPHICS_DIALOG_PREFIX = "dialog_balloon_";
    private static final String GRAPHICS_ENDING_PREFIX = "ending_";
    private static final String GRAPHICS_STAGE_PREFIX = "stage_";
    private static final String GRAPHICS_ENTITIES_PREFIX = "entities_";
    private static final String GRAPHICS_CUTSCENES_PREFIX = "cutscene_";
    private static final String GRAPHICS_CHARACTER_PREFIX = "character_";
    private static final String GRAPHICS_ITEM_PREFIX = "item_";

    /**
     * Evaluated once, when the class is initialised, so Gdx.graphics must already exist when this
     * class is first touched. A window that is later resized keeps the first choice. A width of
     * 1280 gives true; a width of 1920 gives false.
     */
    public static final boolean LQ = Gdx.graphics.getWidth() <= 1280;

    /**
     * The divisor halves in low quality, so the same world size comes out either way. For example,
     * a 960-pixel region times 5/960 gives 5.0 units, and a 1920-pixel region times 5/1920 also
     * gives 5.0.
     */
    public static float INTERIOR_TEXTURE_CONVERSION_RATIO = 5.0f / (LQ ? 960f : 1920f);
    public static float EXTERIOR_TEXTURE_CONVERSION_RATIO = 6.4f / (LQ ? 960f : 1920f);

    /**
     * The single shared instance; the private constructor prevents any other.
     */
    public static final AssetManager instance = new AssetManager();

    /**
     * These four fonts are filled by loadFonts. getDialogFont and getCutsceneFont pick one of them
     * from GameSettings.currentFont.
     */
    private static BitmapFont psychoticDialogFont;
    private static BitmapFont OMGWilliamDialogFont;
    private static BitmapFont psychoticCutsceneFont;
    private static BitmapFont OMGWilliamCutsceneFont;

    /**
     * Screen width at which the fonts draw at scale 1.0. Narrower screens scale them down in
     * proportion.
     */
    private static float SCREEN_WIDTH_FONT_REFERENCE = 1920f;

    /**
     * Keyed by the full region name, for example "menu_icon_play".
     */
    private static Map<String, TextureRegion> menuTextures;

    /**
     * Stage keys are the region name plus a two-digit frame index. entitiesAnimations holds the
     * current stage's items and other characters and is rebuilt on each stage change.
     * nikaAnimations holds whichever character variant loadNikaTextures loaded last.
     */
    private static Map<String, TextureRegion> stageTextures;
    private static Map<String, Animation> entitiesAnimations;
    private static Map<String, Animation> nikaAnimations;
    private static Map<String, TextureRegion> cutsceneTextures;

    private static TextureRegion loadingGearTexture;
    private static Map<String, TextureRegion> interactionIconsTextures;
    private static Map<String, TextureRegion> inventoryTextures;
    private static Map<String, TextureRegion> dialogTextures;
    private static Map<String, TextureRegion> endingTextures;

    /**
     * Owns every loaded atlas and font. Unloading an asset disposes its textures once no reference
     * remains, so regions still held in the static maps must not be drawn until their load method
     * refills them.
     */
    private com.badlogic.gdx.assets.AssetManager assetManager;

    /**
     * Name of the most recently scheduled stage. loadStageTextures, loadEntitiesTextures and
     * unloadStageTextures rebuild their atlas paths from it, so it must be set by
     * scheduleStageTexturesLoad before any of them runs.
     */
    private String currentStageName;
    /**
     * Set when a stage is queued. isLoading clears it after building the stage and entity maps, so
     * those maps are built only once per schedule.
     */
    private boolean loadScheduled;

    private AssetManager() {
        assetManager = new com.badlogic.gdx.assets.AssetManager();
    }

    /**
     * Releases every asset still loaded in the libGDX manager. The static maps keep their entries,
     * which then refer to disposed textures.
     */
    public void dispose() {
        assetManager.dispose();
    }

    public TextureRegion getBackgroundTools() {
        return menuTextures.get(GRAPHICS_MENU_PREFIX + "background");
    }

    public TextureRegion getCharacterAnimationFrame(String characterName, String status, String mood,
            String orientation, float previousAnimationTime) {
        // The comparison is exact and case-sensitive. "Nika" would therefore be looked up in
        // entitiesAnimations, even though the key itself is lowercased.
        Map<String, Animation> characterAnimations =
                characterName.equals("nika") ? nikaAnimations : entitiesAnimations;

        // The key is "character_<character>_<status>_[<mood>_]<orientation>". For example, "nika",
        // "Walking", null, "S" gives "character_nika_walking_s". get() returns null for an unknown
        // key, so the call on it throws NullPointerException.
        return (TextureRegion) characterAnimations
                .get(GRAPHICS_CHARACTER_PREFIX + characterName.toLowerCase() + "_" + status.toLowerCase() + "_" +
                        (mood != null ? mood.toLowerCase() + "_" : "") + orientation.toLowerCase())
                .getKeyFrame(previousAnimationTime);
    }

    public TextureRegion getComponentSelectionTexture() {
        return inventoryTextures.get(GRAPHICS_INVENTORY_COMPONENT_PREFIX + "selection_default");
    }

    /**
     * The name and status are lowercased, so "Gear" and "On" give
     * "inventory_component_list_gear_on".
     */
    public TextureRegion getComponentTexture(String componentName, String status) {
        return inventoryTextures
                .get(GRAPHICS_INVENTORY_COMPONENT_PREFIX + componentName.toLowerCase() + "_" + status
                        .toLowerCase());
    }

    public TextureRegion getCredits(TeamMemberName teamMember) {
        // Each constant maps to a fixed region name. A constant without a case falls through to
        // the log line and returns null, and a null argument throws NullPointerException at the
        // switch.
        switch (teamMember) {
        case JAVI: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_member_a");
        }
        case MARIONA: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_member_b");
        }
        case GUILLEM: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_member_c");
        }
        case ADAM: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_member_d");
        }
        case MARCEL: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_member_e");
        }
        case OLIVIER: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_member_f");
        }
        case FONT_CREATORS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_fonts");
        }
        case RUSSIAN_TRANSLATORS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "credits_russian");
        }
        }

        Gdx.app.log("ASSET MANAGER", "No team member found (" + teamMember.toString() + ")");

        return null;
    }

    public BitmapFont getCutsceneFont() {
        // Any font setting other than the two named ones falls back to the psychotic cutscene
        // font.
        if (GameSettings.currentFont.equals(FontName.PSYCHOTIC)) {
            return psychoticCutsceneFont;
        }

        if (GameSettings.currentFont.equals(FontName.OMG_WILLIAM)) {
            return OMGWilliamCutsceneFont;
        }

        return psychoticCutsceneFont;
    }

    public TextureRegion getCutsceneFrame(String cutscene, int frame) {
        // The cutscene name is used as given, with no prefix and no lowercasing. It must therefore
        // equal the region name stored by loadCutsceneTextures: ("intro", 7) gives "intro_07".
        return cutsceneTextures.get(cutscene + "_" + String.format("%02d", frame));
    }

    public TextureRegion getDialogAccept() {
        return dialogTextures.get(GRAPHICS_DIALOG_PREFIX + "accept");
    }

    public TextureRegion getDialogBalloon(boolean thinking, boolean multiple, boolean big) {
        // Parts are appended in a fixed order. thinking=true, multiple=false and big=true give
        // "dialog_balloon_thinking_single_big"; all false gives "dialog_balloon_single_small".
        StringBuilder texturePath = new StringBuilder(GRAPHICS_DIALOG_PREFIX);

        if (thinking) {
            texturePath.append("thinking_");
        }

        if (multiple) {
            texturePath.append("double_");
        } else {
            texturePath.append("single_");
        }

        if (big) {
            texturePath.append("big");
        } else {
            texturePath.append("small");
        }

        return dialogTextures.get(texturePath.toString());
    }

    public TextureRegion getDialogCancel() {
        return dialogTextures.get(GRAPHICS_DIALOG_PREFIX + "cancel");
    }

    public BitmapFont getDialogFont() {
        // Same selection rule as getCutsceneFont: an unrecognised setting gets the psychotic
        // dialog font.
        if (GameSettings.currentFont.equals(FontName.PSYCHOTIC)) {
            return psychoticDialogFont;
        }

        if (GameSettings.currentFont.equals(FontName.OMG_WILLIAM)) {
            return OMGWilliamDialogFont;
        }

        return psychoticDialogFont;
    }

    public TextureRegion getDialogOptionArrow() {
        return dialogTextures.get(GRAPHICS_DIALOG_PREFIX + "arrow");
    }

    public TextureRegion getDialogTail(boolean thinking) {
        if (thinking) {
            return dialogTextures.get(GRAPHICS_DIALOG_PREFIX + "tail_think");
        } else {
            return dialogTextures.get(GRAPHICS_DIALOG_PREFIX + "tail_speak");
        }
    }

    public TextureRegion getEndingTexture() {
        // The key follows the current game language, so a language whose toString() is "EN" looks
        // up "ending_en".
        return endingTextures
                .get(GRAPHICS_ENDING_PREFIX + LanguageManager.instance.getGameLanguage().toString().toLowerCase());
    }

    public TextureRegion getInteractionIcon(String type) {
        return interactionIconsTextures.get(GRAPHICS_INTERACTION_ICON_PREFIX + type.toLowerCase());
    }

    public TextureRegion getInventoryTexture(String itemName, String status, boolean selected) {
        // Selected items use a separate region whose name ends in "_selected". "Key", "Broken",
        // true gives "inventory_key_broken_selected".
        if (selected) {
            return inventoryTextures
                    .get(GRAPHICS_INVENTORY_PREFIX + itemName.toLowerCase() + "_" + status.toLowerCase() +
                            "_selected");
        }

        return inventoryTextures
                .get(GRAPHICS_INVENTORY_PREFIX + itemName.toLowerCase() + "_" + status.toLowerCase());
    }

    public TextureRegion getLibgdxLogo() {
        return menuTextures.get(GRAPHICS_MENU_PREFIX + "libgdx");
    }

    public TextureRegion getLoadingGear() {
        return loadingGearTexture;
    }

    public TextureRegion getZenleBexBanner() {
        return menuTextures.get(GRAPHICS_MENU_PREFIX + "mp");
    }

    public TextureRegion getMenuGear() {
        return menuTextures.get(GRAPHICS_MENU_PREFIX + "gear");
    }

    /**
     * The meaning of state depends on the icon. LANGUAGE uses its lowercased toString(). FONT
     * appends state as is, without lowercasing. AUDIO casts it to boolean, so a null or
     * non-Boolean value throws. Every other icon ignores state, so null is accepted there.
     */
    public TextureRegion getMenuIcon(MenuIconName icon, Object state) {
        switch (icon) {
        case PLAY: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_play");
        }
        case RESET: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_reset");
        }
        case LANGUAGE: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_language_" + state.toString().toLowerCase());
        }
        case OPTIONS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_options");
        }
        case FONT: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_font_" + state);
        }
        case AUDIO: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_audio_" + (((boolean) state) ? "on" : "off"));
        }
        case CREDITS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_credits");
        }
        case MORE: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_more");
        }
        case RATE: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_rate");
        }
        case ACHIEVEMENTS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_achievements");
        }
        case PLUS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_plus");
        }
        case BACK: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_back");
        }
        case ACCEPT: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_accept");
        }
        case CANCEL: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_cancel");
        }
        case DOTS: {
            return menuTextures.get(GRAPHICS_MENU_PREFIX + "icon_dots");
        }
        }

        // Reached only for a constant without a case; it logs and returns null instead of
        // throwing.
        Gdx.app.log("ASSET MANAGER", "No icon found for " + icon.toString());

        return null;
    }

    public TextureRegion getMenuMechaNika() {
        return menuTextures.get(GRAPHICS_MENU_PREFIX + "mechanika");
    }

    public TextureRegion getStageItemAnimationFrame(String stageName, String itemName, String status,
            float previousAnimationTime) {
        // stageName is used verbatim while the item and status are lowercased. An unknown key
        // gives null instead of throwing, unlike the character lookups.
        Animation itemAnimation =
                entitiesAnimations.get(GRAPHICS_ITEM_PREFIX + stageName + "_" + itemName.toLowerCase() + "_" +
                        status.toLowerCase());

        if (itemAnimation != null) {
            return (TextureRegion) itemAnimation.getKeyFrame(previousAnimationTime);
        }

        return null;
    }

    public TextureRegion getStageTexture(String stageName, int textureIndex) {
        // The index is padded to two digits, so ("Hall", 3) looks up "stage_hall_03", matching the
        // keys built in loadStageTextures.
        return stageTextures
                .get(GRAPHICS_STAGE_PREFIX + stageName.toLowerCase() + "_" + String.format("%02d", textureIndex));
    }

    public TextureRegion getTweenEngineLogo() {
        return menuTextures.get(GRAPHICS_MENU_PREFIX + "tween_engine");
    }

    /**
     * When mood is null, the mood part and its separator are left out of the key, as in
     * getCharacterAnimationFrame.
     */
    public boolean isCharacterAnimationFinished(String characterName, String status, String mood,
            String orientation, float previousAnimationTime) {
        // Both branches build the same key form; this one keeps the mood segment, so "nika",
        // "Idle", "Sad", "N" gives "character_nika_idle_sad_n".
        if (mood != null) {
            Map<String, Animation> characterAnimations =
                    characterName.equals("nika") ? nikaAnimations : entitiesAnimations;

            return characterAnimations
                    .get(GRAPHICS_CHARACTER_PREFIX + characterName.toLowerCase() + "_" + status.toLowerCase() +
                            "_" + (mood != null ? mood.toLowerCase() + "_" : "") + orientation.toLowerCase())
                    .isAnimationFinished(previousAnimationTime);
        }

        Map<String, Animation> characterAnimations =
                characterName.equals("nika") ? nikaAnimations : entitiesAnimations;

        return characterAnimations
                .get(GRAPHICS_CHARACTER_PREFIX + characterName.toLowerCase() + "_" + status.toLowerCase() + "_" +
                        orientation.toLowerCase())
                .isAnimationFinished(previousAnimationTime);
    }

    /**
     * The parameter order differs from getStageItemAnimationFrame: the stage name comes last here.
     * A missing animation reports false, so a caller waiting for it to finish keeps waiting.
     */
    public boolean isItemAnimationFinished (String itemName, String status, String stageName,
                                                   float previousAnimationTime) {
        Animation itemAnimation =
                entitiesAnimations.get(GRAPHICS_ITEM_PREFIX + stageName + "_" + itemName.toLowerCase() + "_" +
                        status.toLowerCase());

        if (itemAnimation != null) {
            return itemAnimation.isAnimationFinished(previousAnimationTime);
        }

        return false;
    }

    /**
     * Returns true while queued assets remain; each call runs one update step, so it must be
     * polled every frame. Once the queue is empty and a stage is pending, it builds the stage map
     * first, then the entity map. It then clears the flag, and later calls only return false.
     */
    public boolean isLoading() {
        if (assetManager.update()) {
            if (loadScheduled) {
                loadStageTextures();
                loadEntitiesTextures();
                loadScheduled = false;
            }

            return false;
        }

        return true;
    }

    /**
     * Blocks until the base atlas is loaded and replaces all four maps on each call. The first
     * matching prefix decides the map. "loading_gear" is kept in its own field, and regions that
     * match no prefix are dropped.
     */
    public void loadBaseGameTextures() {
        assetManager.load(GRAPHICS_BASE_PATH, TextureAtlas.class);
        assetManager.finishLoading();

        Array<TextureAtlas.AtlasRegion> atlasRegions = ((TextureAtlas) assetManager.get(GRAPHICS_BASE_PATH)).getRegions();

        interactionIconsTextures = new HashMap<String, TextureRegion>();
        inventoryTextures = new HashMap<String, TextureRegion>();
        dialogTextures = new HashMap<String, TextureRegion>();
        endingTextures = new HashMap<String, TextureRegion>();

        for (TextureAtlas.AtlasRegion atlasRegion : atlasRegions) {
            if (atlasRegion.name.equals("loading_gear")) {
                loadingGearTexture = atlasRegion;
            }

            if (atlasRegion.name.startsWith(GRAPHICS_INTERACTION_ICON_PREFIX)) {
                interactionIconsTextures.put(atlasRegion.name, atlasRegion);
            } else if (atlasRegion.name.startsWith(GRAPHICS_INVENTORY_PREFIX)) {
                inventoryTextures.put(atlasRegion.name, atlasRegion);
            } else if (atlasRegion.name.startsWith(GRAPHICS_DIALOG_PREFIX)) {
                dialogTextures.put(atlasRegion.name, atlasRegion);
            } else if (atlasRegion.name.startsWith(GRAPHICS_ENDING_PREFIX)) {
                endingTextures.put(atlasRegion.name, atlasRegion);
            }
        }
    }

    public void loadCutsceneTextures(String name) {
        // The map object is reused across cutscenes, so holders of a reference see the new frames.
        if(cutsceneTextures == null) {
            cutsceneTextures = new HashMap<String, TextureRegion>();
        } else {
            cutsceneTextures.clear();
        }

        // Loads synchronously. The full path is rebuilt identically for get() and for
        // unloadCutsceneTextures, so all three must stay in step.
        assetManager.load((LQ ? GRAPHICS_CUTSCENES_LQ_PATH : GRAPHICS_CUTSCENES_PATH) + name.toLowerCase() + "/" + GRAPHICS_CUTSCENES_PREFIX +
                name.toLowerCase() + GRAPHICS_ATLAS_SUFFIX, TextureAtlas.class);
        assetManager.finishLoading();

        Array<TextureAtlas.AtlasRegion> atlasRegions = ((TextureAtlas) assetManager
                .get((LQ ? GRAPHICS_CUTSCENES_LQ_PATH : GRAPHICS_CUTSCENES_PATH) + name.toLowerCase() + "/" +
                        GRAPHICS_CUTSCENES_PREFIX + name.toLowerCase() + GRAPHICS_ATLAS_SUFFIX)).getRegions();

        for (TextureAtlas.AtlasRegion atlasRegion : atlasRegions) {
            // Frames are keyed by region name plus two-digit index. A region "intro" with index 12
            // becomes "intro_12", which getCutsceneFrame reconstructs.
            cutsceneTextures.put(atlasRegion.name + "_" + String.format("%02d", atlasRegion.index), atlasRegion);
        }
    }

    /**
     * Expects the entities atlas to be loaded already by the queue that scheduleStageTexturesLoad
     * started. It is called from isLoading only after update() reports completion; called earlier,
     * get() would find nothing loaded.
     */
    public void loadEntitiesTextures() {
        if (entitiesAnimations == null) {
            entitiesAnimations = new HashMap<String, Animation>();
        } else {
            entitiesAnimations.clear();
        }

        // Unlike the stage path, this path keeps the stage name's case. It must be built the same
        // way here, in scheduleStageTexturesLoad and in unloadStageTextures.
        String atlasName =
                (LQ ? GRAPHICS_ENTITIES_LQ_PATH : GRAPHICS_ENTITIES_PATH) + currentStageName + "/" +
                        GRAPHICS_ENTITIES_PREFIX + currentStageName + GRAPHICS_ATLAS_SUFFIX;

        // The entities atlas is optional. Without the file, the map stays empty: item lookups then
        // return null and non-nika character lookups throw.
        if (Gdx.files.internal(atlasName).exists()) {
            Map<String, Array<TextureAtlas.AtlasRegion>> regionsMap =
                    new HashMap<String, Array<TextureAtlas.AtlasRegion>>();
            Array<TextureAtlas.AtlasRegion> atlasRegions = ((TextureAtlas) assetManager
                    .get((LQ ? GRAPHICS_ENTITIES_LQ_PATH : GRAPHICS_ENTITIES_PATH) + currentStageName + "/" +
                            GRAPHICS_ENTITIES_PREFIX + currentStageName + GRAPHICS_ATLAS_SUFFIX)).getRegions();

            Array<TextureAtlas.AtlasRegion> regions;

            // Regions sharing a name are grouped in atlas order, and each group becomes the frames
            // of one animation.
            for (TextureAtlas.AtlasRegion atlasRegion : atlasRegions) {
                regions = regionsMap.get(atlasRegion.name);

                if (regions == null) {
                    regions = new Array<TextureAtlas.AtlasRegion>();

                    regionsMap.put(atlasRegion.name, regions);
                }

                regions.add(atlasRegion);
            }

            for (Map.Entry<String, Array<TextureAtlas.AtlasRegion>> regionEntry : regionsMap.entrySet()) {
                // Each frame lasts 0.125 s. A 4-frame animation thus cycles every 0.5 s, and in
                // LOOP mode time 0.6 gives frame (int)(0.6/0.125) % 4 = 0.
                entitiesAnimations.put(regionEntry.getKey(), new Animation(0.125F, regionEntry.getValue(), Animation.PlayMode.LOOP));
            }
        }
    }

    /**
     * Loads all four fonts in one blocking batch, then styles each one: black colour, linear
     * filtering for smooth scaling, and a scale of screen width over 1920. A 1280-wide screen
     * gives 0.667, and a 1920-wide screen gives 1.0.
     */
    public void loadFonts() {
        assetManager.load(GRAPHICS_PSYCHOTIC_DIALOG_FONT_DESCRIPTION, BitmapFont.class);
        assetManager.load(GRAPHICS_OMG_WILLIAM_DIALOG_FONT_DESCRIPTION, BitmapFont.class);
        assetManager.load(GRAPHICS_PSYCHOTIC_CUTSCENE_FONT_DESCRIPTION, BitmapFont.class);
        assetManager.load(GRAPHICS_OMG_WILLIAM_CUTSCENE_FONT_DESCRIPTION, BitmapFont.class);
        assetManager.finishLoading();

        psychoticDialogFont = assetManager.get(GRAPHICS_PSYCHOTIC_DIALOG_FONT_DESCRIPTION);
        psychoticDialogFont.setColor(Color.BLACK);
        psychoticDialogFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        psychoticDialogFont.getData().setScale(Gdx.graphics.getWidth() / SCREEN_WIDTH_FONT_REFERENCE);

        OMGWilliamDialogFont = assetManager.get(GRAPHICS_OMG_WILLIAM_DIALOG_FONT_DESCRIPTION);
        OMGWilliamDialogFont.setColor(Color.BLACK);
        OMGWilliamDialogFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        OMGWilliamDialogFont.getData().setScale(Gdx.graphics.getWidth() / SCREEN_WIDTH_FONT_REFERENCE);

        psychoticCutsceneFont = assetManager.get(GRAPHICS_PSYCHOTIC_CUTSCENE_FONT_DESCRIPTION);
        psychoticCutsceneFont.setColor(Color.BLACK);
        psychoticCutsceneFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        psychoticCutsceneFont.getData().setScale(Gdx.graphics.getWidth() / SCREEN_WIDTH_FONT_REFERENCE);

        OMGWilliamCutsceneFont = assetManager.get(GRAPHICS_OMG_WILLIAM_CUTSCENE_FONT_DESCRIPTION);
        OMGWilliamCutsceneFont.setColor(Color.BLACK);
        OMGWilliamCutsceneFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        OMGWilliamCutsceneFont.getData().setScale(Gdx.graphics.getWidth() / SCREEN_WIDTH_FONT_REFERENCE);
    }

    public void loadMenuTextures() {
        assetManager.load(GRAPHICS_MENU_PATH, TextureAtlas.class);
        assetManager.finishLoading();

        Array<TextureAtlas.AtlasRegion> atlasRegions = ((TextureAtlas) assetManager.get(GRAPHICS_MENU_PATH)).getRegions();

        menuTextures = new HashMap<String, TextureRegion>();

        for (TextureAtlas.AtlasRegion atlasRegion : atlasRegions) {
            menuTextures.put(atlasRegion.name, atlasRegion);
        }
    }

    /**
     * Keeps only one character variant loaded. On a call after the first, it unloads the variant
     * that was not requested before loading the requested one. The first call just creates the
     * map.
     */
    public void loadNikaTextures(boolean grannyVersion) {
        if(nikaAnimations == null) {
            nikaAnimations = new HashMap<String, Animation>();
        } else {
            if(grannyVersion && assetManager.isLoaded(LQ ? GRAPHICS_NIKA_LQ_PATH : GRAPHICS_NIKA_PATH)) {
                assetManager.unload(LQ ? GRAPHICS_NIKA_LQ_PATH : GRAPHICS_NIKA_PATH);
            } else if(!grannyVersion && assetManager.isLoaded(LQ ? GRAPHICS_GRANNYKA_LQ_PATH : GRAPHICS_GRANNYKA_PATH)) {
                assetManager.unload(LQ ? GRAPHICS_GRANNYKA_LQ_PATH : GRAPHICS_GRANNYKA_PATH);
            }

            nikaAnimations.clear();
        }

        assetManager.load(grannyVersion ?
                (LQ ? GRAPHICS_GRANNYKA_LQ_PATH : GRAPHICS_GRANNYKA_PATH) :
                (LQ ? GRAPHICS_NIKA_LQ_PATH : GRAPHICS_NIKA_PATH), TextureAtlas.class);
        assetManager.finishLoading();

        TextureAtlas atlas = assetManager.get(grannyVersion ?
                (LQ ? GRAPHICS_GRANNYKA_LQ_PATH : GRAPHICS_GRANNYKA_PATH) :
                (LQ ? GRAPHICS_NIKA_LQ_PATH : GRAPHICS_NIKA_PATH));

        // Same grouping as loadEntitiesTextures: regions with one name become one looping
        // animation at 0.125 s per frame.
        Map<String, Array<TextureAtlas.AtlasRegion>> regionsMap = new HashMap<String, Array<TextureAtlas.AtlasRegion>>();
        Array<TextureAtlas.AtlasRegion> atlasRegions = atlas.getRegions();

        Array<TextureAtlas.AtlasRegion> regions;

        for (TextureAtlas.AtlasRegion atlasRegion : atlasRegions) {
            regions = regionsMap.get(atlasRegion.name);

            if (regions == null) {
                regions = new Array<TextureAtlas.AtlasRegion>();

                regionsMap.put(atlasRegion.name, regions);
            }

            regions.add(atlasRegion);
        }

        for (Map.Entry<String, Array<TextureAtlas.AtlasRegion>> regionEntry : regionsMap.entrySet()) {
            nikaAnimations.put(regionEntry.getKey(), new Animation(0.125F, regionEntry.getValue(), Animation.PlayMode.LOOP));
        }
    }

    /**
     * Reads an atlas that must already be loaded, so it runs only after isLoading sees the queue
     * finish. Region "stage_hall" with index 2 is stored as "stage_hall_02".
     */
    public void loadStageTextures() {
        if (stageTextures == null) {
            stageTextures = new HashMap<String, TextureRegion>();
        } else {
            stageTextures.clear();
        }

        Array<TextureAtlas.AtlasRegion> atlasRegions = ((TextureAtlas) assetManager
                .get((LQ ? GRAPHICS_STAGE_LQ_PATH : GRAPHICS_STAGE_PATH) + currentStageName.toLowerCase() + "/" +
                        GRAPHICS_STAGE_PREFIX + currentStageName.toLowerCase() + GRAPHICS_ATLAS_SUFFIX)).getRegions();

        for (TextureAtlas.AtlasRegion atlasRegion : atlasRegions) {
            stageTextures.put(atlasRegion.name + "_" + String.format("%02d", atlasRegion.index), atlasRegion);
        }
    }

    /**
     * Unloads the previous stage's atlases only when the new name differs, ignoring case. The
     * stageTextures check skips this on the first call, when currentStageName is still unset.
     */
    public void scheduleStageTexturesLoad(String stageName) {
        if(stageTextures != null) {
            if (!currentStageName.equalsIgnoreCase(stageName)) {
                String atlasName = (LQ ? GRAPHICS_STAGE_LQ_PATH : GRAPHICS_STAGE_PATH) + currentStageName.toLowerCase() + "/" +
                        GRAPHICS_STAGE_PREFIX + currentStageName.toLowerCase() + GRAPHICS_ATLAS_SUFFIX;

                if (assetManager.isLoaded(atlasName)) {
                    assetManager.unload(atlasName);
                }

                atlasName = (LQ ? GRAPHICS_ENTITIES_LQ_PATH : GRAPHICS_ENTITIES_PATH) + currentStageName + "/" +
                        GRAPHICS_ENTITIES_PREFIX + currentStageName + GRAPHICS_ATLAS_SUFFIX;

                if (assetManager.isLoaded(atlasName)) {
                    assetManager.unload(atlasName);
                }
            }
        }

        // Queues the new stage atlas asynchronously; nothing is built until isLoading completes
        // the queue.
        assetManager.load((LQ ? GRAPHICS_STAGE_LQ_PATH : GRAPHICS_STAGE_PATH) + stageName.toLowerCase() + "/" +
                GRAPHICS_STAGE_PREFIX + stageName.toLowerCase() + GRAPHICS_ATLAS_SUFFIX, TextureAtlas.class);

        String atlasName = (LQ ? GRAPHICS_ENTITIES_LQ_PATH : GRAPHICS_ENTITIES_PATH) + stageName + "/" +
                GRAPHICS_ENTITIES_PREFIX + stageName + GRAPHICS_ATLAS_SUFFIX;

        // Queued only when the file exists, the same check that loadEntitiesTextures repeats
        // before reading it.
        if (Gdx.files.internal(atlasName).exists()) {
            assetManager.load(atlasName, TextureAtlas.class);
        }

        // Both fields are set after queuing. isLoading can then build maps from the new name on
        // its next completed update.
        currentStageName = stageName;
        loadScheduled = true;
    }

    /**
     * Changes the play mode of the one shared Animation, so every user of that key is affected.
     * With 4 frames at time 0.6, LOOP gives frame 0 and NORMAL holds the last frame, 3. An unknown
     * key throws.
     */
    public void setCharacterAnimationLooping(String characterName, String status, String mood, String orientation,
            boolean looping) {
        Map<String, Animation> characterAnimations =
                characterName.equals("nika") ? nikaAnimations : entitiesAnimations;

        characterAnimations
                .get(GRAPHICS_CHARACTER_PREFIX + characterName.toLowerCase() + "_" + status.toLowerCase() + "_" +
                        (mood != null ? mood.toLowerCase() + "_" : "") + orientation.toLowerCase())
                .setPlayMode(looping ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
    }

    /**
     * Same effect for stage items, but a missing animation is silently ignored.
     */
    public void setItemAnimationLooping(String itemName, String status, String stageName,
                                               boolean looping) {
        Animation itemAnimation =
                entitiesAnimations.get(GRAPHICS_ITEM_PREFIX + stageName + "_" + itemName.toLowerCase() + "_" +
                        status.toLowerCase());

        if (itemAnimation != null) {
            itemAnimation.setPlayMode(looping ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
        }
    }

    /**
     * Frees the base atlas; regions still held in the base maps must not be drawn afterwards.
     */
    public void unloadBaseTextures() {
        assetManager.unload(GRAPHICS_BASE_PATH);
    }

    public void unloadCutsceneTextures(String name) {
        // Takes the same name given to loadCutsceneTextures so that the rebuilt path matches the
        // loaded one.
        assetManager.unload((LQ ? GRAPHICS_CUTSCENES_LQ_PATH : GRAPHICS_CUTSCENES_PATH) + name.toLowerCase() + "/" +
                GRAPHICS_CUTSCENES_PREFIX + name.toLowerCase() + GRAPHICS_ATLAS_SUFFIX);
    }

    public void unloadFonts() {
        assetManager.unload(GRAPHICS_PSYCHOTIC_DIALOG_FONT_DESCRIPTION);
        assetManager.unload(GRAPHICS_OMG_WILLIAM_DIALOG_FONT_DESCRIPTION);
        assetManager.unload(GRAPHICS_PSYCHOTIC_CUTSCENE_FONT_DESCRIPTION);
        assetManager.unload(GRAPHICS_OMG_WILLIAM_CUTSCENE_FONT_DESCRIPTION);
    }

    public void unloadMenuTextures() {
        assetManager.unload(GRAPHICS_MENU_PATH);
    }

    /**
     * Unloads whichever variant is loaded, checking the regular one first. nikaAnimations keeps
     * its entries until the next loadNikaTextures.
     */
    public void unloadNikaTextures() {
        if(assetManager.isLoaded(LQ ? GRAPHICS_NIKA_LQ_PATH : GRAPHICS_NIKA_PATH)) {
            assetManager.unload(LQ ? GRAPHICS_NIKA_LQ_PATH : GRAPHICS_NIKA_PATH);
        } else if(assetManager.isLoaded(LQ ? GRAPHICS_GRANNYKA_LQ_PATH : GRAPHICS_GRANNYKA_PATH)) {
            assetManager.unload(LQ ? GRAPHICS_GRANNYKA_LQ_PATH : GRAPHICS_GRANNYKA_PATH);
        }

    }

    /**
     * The stage atlas is unloaded without a check, so a stage must have been scheduled and loaded
     * first. The entities atlas is optional and is unloaded only when it is loaded.
     */
    public void unloadStageTextures() {
        assetManager
                .unload((LQ ? GRAPHICS_STAGE_LQ_PATH : GRAPHICS_STAGE_PATH) + currentStageName.toLowerCase() + "/" +
                        GRAPHICS_STAGE_PREFIX + currentStageName.toLowerCase() + GRAPHICS_ATLAS_SUFFIX);

        String atlasName = (LQ ? GRAPHICS_ENTITIES_LQ_PATH : GRAPHICS_ENTITIES_PATH) + currentStageName + "/" +
                GRAPHICS_ENTITIES_PREFIX + currentStageName + GRAPHICS_ATLAS_SUFFIX;

        if (assetManager.isLoaded(atlasName)) {
            assetManager.unload(atlasName);
        }
    }
}
