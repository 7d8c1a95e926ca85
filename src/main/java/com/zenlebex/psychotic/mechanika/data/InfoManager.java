/*
 * Loads the game's definition data from bundled JSON files under info/, and saves and restores
 * game state as Base64-encoded JSON in a local save directory. Characters, component items, items,
 * stages and variables go through loadData, which reads the save file or the bundled file
 * according to fromSave. Clues, cutscenes, dialogs, gates and sequences are read only from bundled
 * files. Each save method writes one file through saveData; existsSaveGame counts those files, and
 * resetGame deletes the directory.
 */
package com.zenlebex.psychotic.mechanika.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.zenlebex.psychotic.mechanika.clues.Clue;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import com.zenlebex.psychotic.mechanika.world.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoManager {

    private static final String INFO_CLUES_PATH = "info/clues.json";
    private static final String INFO_SEQUENCES_PATH = "info/sequences.json";
    private static final String INFO_DIALOGS_PATH = "info/dialogs.json";
    private static final String INFO_CUTSCENES_PATH = "info/cutscenes.json";
    private static final String INFO_ITEMS_PATH = "info/items.json";
    private static final String INFO_COMPONENT_ITEMS_PATH = "info/component_items.json";
    private static final String INFO_STAGES_PATH = "info/stages.json";
    private static final String INFO_GATES_PATH = "info/gates.json";
    private static final String INFO_CHARACTERS_PATH = "info/characters.json";
    private static final String INFO_VARIABLES_PATH = "info/variables.json";
    /**
     * Every file in this directory is read as a VariablesInfo patch and merged into the loaded
     * variables.
     */
    private static final String INFO_VARIABLES_PATCHES_DIRECTORY = "info/patches/variables";

    private static final String SAVE_INFO_DIRECTORY = "save";
    private static final String SAVE_INFO_VARIABLES_PATH = "save/variables.data";
    private static final String SAVE_INFO_STAGES_PATH = "save/stages.data";
    private static final String SAVE_INFO_ITEMS_PATH = "save/items.data";
    private static final String SAVE_INFO_COMPONENT_ITEMS_PATH = "save/component_items.data";
    private static final String SAVE_INFO_CHARACTERS_PATH = "save/characters.data";

    private static void addPatchVariables(VariablesInfo variablesInfo) {
        // A new Json is built for each patch file, and each patch can only add keys that are still
        // missing, so it never changes a value already loaded.
        for (FileHandle fileHandle : Gdx.files.internal(INFO_VARIABLES_PATCHES_DIRECTORY).list()) {
            Json json = new Json();
            VariablesInfo patch = json.fromJson(VariablesInfo.class, Gdx.files.internal(fileHandle.path()).reader("UTF8"));
            variablesInfo.add(patch.getVariables());
        }
    }

    // A complete save consists of the five save data files
    public static boolean existsSaveGame () {
        if (Gdx.files.local(SAVE_INFO_DIRECTORY).exists())
            return Gdx.files.local(SAVE_INFO_DIRECTORY).list().length == 5;
        else
            return false;
    }

    public static CharactersInfo loadCharactersInfo(boolean fromSave) {
        return loadData(CharactersInfo.class, fromSave, SAVE_INFO_CHARACTERS_PATH, INFO_CHARACTERS_PATH);
    }

    public static List<Clue> loadCluesInfo() {
        // The file is a JSON array, read as a list of Clue elements.
        return new Json().fromJson(ArrayList.class, Clue.class, Gdx.files.internal(INFO_CLUES_PATH).reader("UTF8"));
    }

    public static List<ComponentItem> loadComponentItemsInfo(boolean fromSave) {
        return loadData(ArrayList.class, ComponentItem.class, fromSave, SAVE_INFO_COMPONENT_ITEMS_PATH, INFO_COMPONENT_ITEMS_PATH);
    }

    public static CutscenesInfo loadCutscenesInfo() {
        // "UTF-8" and the "UTF8" used elsewhere are both Java names for the same charset.
        return new Json().fromJson(CutscenesInfo.class, Gdx.files.internal(INFO_CUTSCENES_PATH).reader("UTF-8"));
    }

    // Save files are Base64 encoded, the bundled info files are plain JSON
    private static <T> T loadData(Class<T> type, Class elementClass, boolean fromSave, String savePath, String infoPath) {
        FileHandle file;
        String data;

        // Saves come from local, writable storage, while the bundled defaults come from read-only
        // internal assets.
        if (fromSave)
            file = Gdx.files.local(savePath);
        else
            file = Gdx.files.internal(infoPath);
        if (fromSave)
            data = Base64Coder.decodeString(file.readString("UTF8"));
        else
            data = file.readString("UTF8");
        // A non-null element class is needed for generic containers, such as the ArrayList of
        // ComponentItem; the Info classes parse their own content and pass null.
        if (elementClass != null)
            return new Json().fromJson(type, elementClass, data);
        else
            return new Json().fromJson(type, data);
    }

    /**
     * Used for the Json.Serializable wrapper classes, which need no element class.
     */
    private static <T> T loadData(Class<T> type, boolean fromSave, String savePath, String infoPath) {
        return loadData(type, null, fromSave, savePath, infoPath);
    }

    public static DialogsInfo loadDialogsInfo() {
        return new Json().fromJson(DialogsInfo.class, Gdx.files.internal(INFO_DIALOGS_PATH).reader("UTF8"));
    }

    public static GatesInfo loadGatesInfo() {
        return new Json().fromJson(GatesInfo.class, Gdx.files.internal(INFO_GATES_PATH).reader("UTF8"));
    }

    public static ItemsInfo loadItemsInfo(boolean fromSave) {
        return loadData(ItemsInfo.class, fromSave, SAVE_INFO_ITEMS_PATH, INFO_ITEMS_PATH);
    }

    public static SequencesInfo loadSequencesInfo() {
        return new Json().fromJson(SequencesInfo.class, Gdx.files.internal(INFO_SEQUENCES_PATH).reader("UTF8"));
    }

    public static StagesInfo loadStagesInfo(boolean fromSave) {
        return loadData(StagesInfo.class, fromSave, SAVE_INFO_STAGES_PATH, INFO_STAGES_PATH);
    }

    public static VariablesInfo loadVariablesInfo(boolean fromSave) {
        VariablesInfo result = loadData(VariablesInfo.class, fromSave, SAVE_INFO_VARIABLES_PATH, INFO_VARIABLES_PATH);
        // Patches are merged even into a loaded save, so a variable defined only in a patch gets
        // its patch value, while values already in the save are kept.
        addPatchVariables(result);
        return result;
    }

    public static void resetGame() {
        if (Gdx.files.local(SAVE_INFO_DIRECTORY).exists())
            Gdx.files.local(SAVE_INFO_DIRECTORY).deleteDirectory();
    }

    public static void saveCharactersInfo(Map<String, Character> map) {
        saveData(map, SAVE_INFO_CHARACTERS_PATH);
    }

    public static void saveComponentItemsInfo(List<ComponentItem> list) {
        saveData(list, SAVE_INFO_COMPONENT_ITEMS_PATH);
    }

    private static void saveData(Object object, String path) {
        FileHandle file;
        String data;

        file = Gdx.files.local(path);
        Json json = new Json();
        // Switches from libGDX's default minimal output to strict JSON, with quoted names.
        json.setOutputType(JsonWriter.OutputType.json);
        data = json.prettyPrint(object);
        // Append is false, so each save overwrites its file; libGDX creates the missing parent
        // directory on write.
        file.writeString(Base64Coder.encodeString(data), false, "UTF8");
    }

    public static void saveItemsInfo(Map<String, Item> map) {
        saveData(map, SAVE_INFO_ITEMS_PATH);
    }

    public static void saveStagesInfo(Map<String, Stage> map) {
        saveData(map, SAVE_INFO_STAGES_PATH);
    }

    public static void saveVariablesInfo(Map<String, Boolean> map) {
        saveData(map, SAVE_INFO_VARIABLES_PATH);
    }
}
