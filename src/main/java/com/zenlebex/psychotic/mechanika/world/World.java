/*
 * Holds the whole game state loaded through InfoManager and answers lookups against it. The state
 * covers characters, items, gates, stages, dialogs, boolean variables, sequences, component items,
 * clues and cutscenes. Each frame, updateWorldEntities refills the current stage's character and
 * gate caches when the stage changes, rebuilds the sorted draw list, and derives the
 * interactive-entity list from it. Dialogs and sequences are stored under lowercase names joined
 * by underscores, and the first alternative whose conditions match wins. Conditions are checked
 * against the shared variables map, which updateVariable and updateVariables change and save
 * writes back.
 */
package com.zenlebex.psychotic.mechanika.world;

import com.badlogic.gdx.utils.Array;
import com.zenlebex.psychotic.mechanika.actions.Sequence;
import com.zenlebex.psychotic.mechanika.actions.SequenceAlternatives;
import com.zenlebex.psychotic.mechanika.clues.Clue;
import com.zenlebex.psychotic.mechanika.cutscenes.FrameData;
import com.zenlebex.psychotic.mechanika.cutscenes.FrameList;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.dialogs.DialogList;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.EntityLocationComparator;
import com.zenlebex.psychotic.mechanika.entities.Gate;
import com.zenlebex.psychotic.mechanika.entities.InteractionName;
import com.zenlebex.psychotic.mechanika.entities.InteractiveEntity;
import com.zenlebex.psychotic.mechanika.entities.Item;
import com.zenlebex.psychotic.mechanika.entities.WorldEntity;
import com.zenlebex.psychotic.mechanika.inventory.ComponentItem;
import com.zenlebex.psychotic.mechanika.inventory.Inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World {

    /**
     * Key of the flag read by hasComponentList. The flag is unboxed there, so it must exist in the
     * variables data.
     */
    private static final String HAS_COMPONENT_LIST_VARIABLE_NAME = "hasComponentList";
    // data
    private Map<String, Character> characters;
    private Map<String, Item> items;
    private Map<String, Gate> gates;
    private Map<String, Stage> stages;
    private Map<String, DialogList> dialogs;
    /**
     * Game-state flags shared by matchesConditions, getDialogByName, sequences and clues. An entry
     * can be null only if loaded so, and such an entry fails on unboxing when a condition names
     * it.
     */
    private Map<String, Boolean> variables;
    private Map<String, SequenceAlternatives> sequenceAlternatives;
    private List<ComponentItem> componentItems;
    private List<Clue> clues;
    private Map<String, FrameList> cutscenes;
    private Inventory inventory;
    /**
     * Stage whose characters and gates are cached. It is null until the first updateWorldEntities
     * call, so that first call always refreshes the caches.
     */
    private String currentStage;
    // utils
    private Array<WorldEntity> currentStageEntities;
    private EntityLocationComparator entityLocationComparator;
    /**
     * Subsets of characters and gates on the current stage. They are refilled only on a stage
     * change or a forced refresh, not every frame.
     */
    private Map<String, Character> currentStageCharacters;
    private Map<String, Gate> currentStageGates;
    private Array<InteractiveEntity> currentStageInteractiveEntities;

    /**
     * fromSave reaches only the loaders whose data save() writes back. Gates, dialogs, sequences,
     * clues and cutscenes always load the same way. The inventory stays null until loadInventory
     * runs.
     */
    public World(boolean fromSave) {
        characters = InfoManager.loadCharactersInfo(fromSave).getCharacters();
        items = InfoManager.loadItemsInfo(fromSave).getItems();
        gates = InfoManager.loadGatesInfo().getGates();
        stages = InfoManager.loadStagesInfo(fromSave).getStages();
        dialogs = InfoManager.loadDialogsInfo().getDialogs();
        variables = InfoManager.loadVariablesInfo(fromSave).getVariables();
        sequenceAlternatives = InfoManager.loadSequencesInfo().getSequenceAlternatives();
        componentItems = InfoManager.loadComponentItemsInfo(fromSave);
        clues = InfoManager.loadCluesInfo();
        cutscenes = InfoManager.loadCutscenesInfo().getCutscenes();
        // The stage caches start empty and are filled by the first updateWorldEntities call.
        currentStageInteractiveEntities = new Array<InteractiveEntity>();
        currentStageCharacters = new HashMap<String, Character>();
        currentStageGates = new HashMap<String, Gate>();
        currentStageEntities = new Array<WorldEntity>();
        entityLocationComparator = new EntityLocationComparator();
    }

    /**
     * Puts each held-back item or character directly after the entity its over target names, e.g.
     * [A, B, C] with D over B gives [A, B, D, C]. Items are filtered by stage from the full map,
     * and characters come from the stage cache. The search runs on the growing list, so a later
     * entry can target one inserted earlier. An entity whose target is absent is left out of the
     * list.
     */
    private void addOverEntities(String stageName) {
        for (Map.Entry<String, Item> itemEntry : items.entrySet()) {
            if (itemEntry.getValue().getCurrentStage().equals(stageName)) {
                if (itemEntry.getValue().getOver() != null) {
                    for (WorldEntity entity : currentStageEntities) {
                        if (entity.getName().equals(itemEntry.getValue().getOver())) {
                            // indexOf with identity set compares references. The break right after
                            // insert keeps the loop from going on over the changed array.
                            int index = currentStageEntities.indexOf(entity, true);
                            currentStageEntities.insert(index + 1, itemEntry.getValue());
                            break;
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, Character> characterEntry : currentStageCharacters.entrySet()) {
            if (characterEntry.getValue().getOver() != null) {
                for (WorldEntity entity : currentStageEntities) {
                    if (entity.getName().equals(characterEntry.getValue().getOver())) {
                        int index = currentStageEntities.indexOf(entity, true);
                        currentStageEntities.insert(index + 1, characterEntry.getValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Depth-first search of the option tree that removes optionToRemove by reference from
     * whichever options list holds it. Returning true stops the search at the first removal.
     * Branches whose options are null are not descended into.
     */
    private boolean removeDialogOption(Dialog optionToRemove, Dialog dialog) {
        for (Dialog option : dialog.getOptions()) {
            if (optionToRemove == option) {
                // Returning at once after the removal keeps the for-each from advancing over the
                // changed list.
                dialog.getOptions().remove(option);
                return true;
            } else if (option.getOptions() != null) {
                if (removeDialogOption(optionToRemove, option)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces any item already stored under the same name.
     */
    public void addItem(Item item) {
        items.put(item.getName(), item);
    }

    public Map<String, Character> getCharacters() {
        return characters;
    }

    public List<Clue> getClues() {
        return clues;
    }

    /**
     * Linear scan by exact name. The first match wins, and null means no component has that name.
     */
    public ComponentItem getComponent(String name) {
        for (ComponentItem component : componentItems) {
            if (component.getName().equals(name)) {
                return component;
            }
        }
        return null;
    }

    public List<ComponentItem> getComponentItems() {
        return componentItems;
    }

    public Map<String, Character> getCurrentStageCharacters() {
        return currentStageCharacters;
    }

    public Array<WorldEntity> getCurrentStageEntities() {
        return currentStageEntities;
    }

    public Array<InteractiveEntity> getCurrentStageInteractiveEntities() {
        return currentStageInteractiveEntities;
    }

    /**
     * An unknown name makes the map return null, and the call then fails on getFrameList.
     */
    public List<FrameData> getCutscene(String name) {
        return cutscenes.get(name).getFrameList();
    }

    /**
     * Builds the key instigator, then _interactor, then _instigated, all in lower case. The
     * instigated part is added only when an interactor is given, e.g. ("Look", "Door", null) gives
     * "look_door". It returns the first dialog matching the passed conditions rather than the
     * world's variables. The result is null when the key is missing or nothing matches.
     */
    public Dialog getDialog(String instigatorName, String interactorName,
            String instigated, Map<String, Boolean> conditions) {
        StringBuilder builder = new StringBuilder();
        builder.append(instigatorName.toLowerCase());
        if (interactorName != null) {
            builder.append("_" + interactorName.toLowerCase());
            if (instigated != null) {
                builder.append("_" + instigated.toLowerCase());
            }
        }
        DialogList dialogList = dialogs.get(builder.toString());
        if (dialogList != null) {
            for (Dialog dialog : dialogList.getDialogList()) {
                if (dialog.matchesConditions(conditions)) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /**
     * Uses the name exactly as given, without lowercasing, and matches against the world's
     * variables. With requiresInstigator set, dialogs that have no instigator are skipped.
     */
    public Dialog getDialogByName(String dialogName, boolean requiresInstigator) {
        DialogList dialogList = dialogs.get(dialogName);
        if (dialogList != null) {
            for (Dialog dialog : dialogList.getDialogList()) {
                if (dialog.matchesConditions(variables)
                        && (!requiresInstigator || (requiresInstigator && dialog.getInstigator() != null))) {
                    return dialog;
                }
            }
        }
        return null;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Map<String, Item> getItems() {
        return items;
    }

    /**
     * Shuffles the shared clues list in place, so getClues also sees the new order. It then
     * returns the first clue whose conditions hold and whose stage is unset or equals the current
     * stage, ignoring case. A clue with a stage needs currentStage to be set by
     * updateWorldEntities first.
     */
    public Clue getRandomClue() {
        Collections.shuffle(clues);
        for (Clue clue : clues) {
            if (matchesConditions(clue.getConditions()) && (clue.getStage() == null || currentStage.equalsIgnoreCase(clue.getStage().toString()))) {
                return clue;
            }
        }
        return null;
    }

    /**
     * Tries up to three keys: instigator_interactor_instigated, then
     * instigator_instigated_interactor, then the wildcard instigator_interactor_*. For example,
     * ("use", "key", "door") tries "use_key_door", then "use_door_key", then "use_key_*". The
     * first key that exists is final: if none of its alternatives matches the variables, the
     * result is null and later keys are not tried.
     */
    public Sequence getSequence(String instigatorName, String interactorName,
            String instigated, boolean takeEntity) {
        StringBuilder builder = new StringBuilder();
        builder.append(instigatorName.toLowerCase());
        if (interactorName != null) {
            builder.append("_" + interactorName.toLowerCase());
            if (instigated != null) {
                builder.append("_" + instigated.toLowerCase());
            }
        }
        SequenceAlternatives sequenceAlternatives = this.sequenceAlternatives.get(builder.toString());
        if (sequenceAlternatives == null) {
            StringBuilder builder2 = new StringBuilder();
            builder2.append(instigatorName.toLowerCase());
            if (instigated != null) {
                builder2.append("_" + instigated.toLowerCase());
                if (interactorName != null) {
                    builder2.append("_" + interactorName.toLowerCase());
                }
            }
            sequenceAlternatives = this.sequenceAlternatives.get(builder2.toString());
        }
        // Without an interactor this third key is just the instigator, the same as the first key.
        if (sequenceAlternatives == null) {
            StringBuilder builder2 = new StringBuilder();
            builder2.append(instigatorName.toLowerCase());
            if (interactorName != null) {
                builder2.append("_" + interactorName.toLowerCase());
                builder2.append("_*");
            }
            sequenceAlternatives = this.sequenceAlternatives.get(builder2.toString());
        }
        if (sequenceAlternatives != null) {
            for (Sequence sequence : sequenceAlternatives.getSequenceAlternatives()) {
                if (matchesConditions(sequence.getConditions())) {
                    return sequence;
                }
            }
        }
        return null;
    }

    public Map<String, SequenceAlternatives> getSequenceAlternatives() {
        return sequenceAlternatives;
    }

    /**
     * Exact-name lookup that returns the first alternative whose conditions hold, or null.
     */
    public Sequence getSequenceByName(String name) {
        SequenceAlternatives sequenceAlternatives = this.sequenceAlternatives.get(name);
        if (sequenceAlternatives != null) {
            for (Sequence sequence : sequenceAlternatives.getSequenceAlternatives()) {
                if (matchesConditions(sequence.getConditions())) {
                    return sequence;
                }
            }
        }
        return null;
    }

    public Map<String, Stage> getStages() {
        return stages;
    }

    public Map<String, Boolean> getVariables() {
        return variables;
    }

    public boolean hasComponentList() {
        return variables.get(HAS_COMPONENT_LIST_VARIABLE_NAME);
    }

    /**
     * Must run before getInventory returns anything but null. It adds each item whose current
     * stage equals "inventory", the lowercased INVENTORY name, and routes static items through
     * addStaticItem. The items stay in the items map as well.
     */
    public void loadInventory(WorldController worldController) {
        inventory = new Inventory(worldController);
        for (Map.Entry<String, Item> itemEntry : items.entrySet()) {
            if (itemEntry.getValue().getCurrentStage().equals(StageName.INVENTORY.toString().toLowerCase())) {
                if (itemEntry.getValue().isStatic()) {
                    inventory.addStaticItem(itemEntry.getKey(), itemEntry.getValue());
                } else {
                    inventory.addItem(itemEntry.getKey(), itemEntry.getValue());
                }
            }
        }
    }

    /**
     * True when every condition equals the stored flag, e.g. {a=true} against a=false gives false.
     * Null or empty conditions always match. A condition naming an absent variable fails on
     * unboxing null, so every named flag must exist.
     */
    public boolean matchesConditions(Map<String, Boolean> conditions) {
        if (conditions != null) {
            for (Map.Entry<String, Boolean> conditionEntry : conditions.entrySet()) {
                if (conditionEntry.getValue().booleanValue() != variables.get(conditionEntry.getKey()).booleanValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks up the lowercased TALK name joined with the instigator and interactor names, which are
     * used as given and not lowercased as in getDialog. The option is removed only from the first
     * dialog matching conditions. The key must exist, because the list is used without a null
     * check.
     */
    public void removeDialogOption(Dialog optionToRemove, String instigatorName,
            String interactorName, Map<String, Boolean> conditions) {
        DialogList dialogList = dialogs.get(InteractionName.TALK.toString().toLowerCase() + "_" + instigatorName + "_" + interactorName);
        for (Dialog dialog : dialogList.getDialogList()) {
            if (dialog.matchesConditions(conditions)) {
                removeDialogOption(optionToRemove, dialog);
                break;
            }
        }
    }

    /**
     * Writes back only the data whose loaders take fromSave, so a saved game restores the same set.
     */
    public void save() {
        InfoManager.saveStagesInfo(stages);
        InfoManager.saveCharactersInfo(characters);
        InfoManager.saveItemsInfo(items);
        InfoManager.saveVariablesInfo(variables);
        InfoManager.saveComponentItemsInfo(componentItems);
    }

    /**
     * Rebuilds the draw list. Items and characters with an over target are held back here and
     * inserted only after sorting.
     */
    public void updateAndSortEntities(float delta, String stageName) {
        currentStageEntities.clear();
        for (Map.Entry<String, Item> itemEntry : items.entrySet()) {
            if (itemEntry.getValue().getCurrentStage().equals(stageName)) {
                // A delta of 0 or less rebuilds and sorts the list without advancing any entity.
                if (delta > 0f) {
                    itemEntry.getValue().update(delta);
                }
                if (itemEntry.getValue().getOver() == null) {
                    currentStageEntities.add(itemEntry.getValue());
                }
            }
        }
        for (Map.Entry<String, Character> characterEntry : currentStageCharacters.entrySet()) {
            if (delta > 0f) {
                characterEntry.getValue().update(delta);
            }
            if (characterEntry.getValue().getOver() == null) {
                currentStageEntities.add(characterEntry.getValue());
            }
        }
        // Sorting before the over entities are inserted keeps them next to their targets instead
        // of placing them by the comparator.
        currentStageEntities.sort(entityLocationComparator);
        addOverEntities(stageName);
    }

    /**
     * Matches stage names exactly, so letter case counts.
     */
    public void updateCharacters(String stageName) {
        currentStageCharacters.clear();
        for (Map.Entry<String, Character> characterEntry : characters.entrySet()) {
            if (characterEntry.getValue().getCurrentStage().equals(stageName)) {
                currentStageCharacters.put(characterEntry.getKey(), characterEntry.getValue());
            }
        }
    }

    public void updateGates(String stageName) {
        currentStageGates.clear();
        for (Map.Entry<String, Gate> gateEntry : gates.entrySet()) {
            if (gateEntry.getValue().getCurrentStage().equals(stageName)) {
                currentStageGates.put(gateEntry.getKey(), gateEntry.getValue());
            }
        }
    }

    /**
     * Adds gates first, then every draw-list entity except items with interactivity disabled, and
     * reverses the whole list. As a result, entities from the end of the sorted draw list come
     * first and gates come last. It reads the draw list, so it must follow updateAndSortEntities.
     */
    public void updateInteractiveEntities(String stageName) {
        currentStageInteractiveEntities.clear();
        for (Map.Entry<String, Gate> gateEntry : currentStageGates.entrySet()) {
            currentStageInteractiveEntities.add(gateEntry.getValue());
        }
        for (WorldEntity entity : currentStageEntities) {
            if (!(entity instanceof Item) || ((entity instanceof Item) && ((Item) entity).isInteractivityEnabled())) {
                currentStageInteractiveEntities.add((InteractiveEntity) entity);
            }
        }
        currentStageInteractiveEntities.reverse();
    }

    /**
     * Changes only flags that already hold a non-null value and ignores unknown names.
     * updateVariables, by contrast, puts every key it is given.
     */
    public void updateVariable(String variableName, Boolean newValue) {
        if (variables.get(variableName) != null) {
            variables.put(variableName, newValue);
        }
    }

    public void updateVariables(Map<String, Boolean> changedVariables) {
        if (changedVariables != null) {
            for (Map.Entry<String, Boolean> changedVariableEntry : changedVariables.entrySet()) {
                variables.put(changedVariableEntry.getKey(), changedVariableEntry.getValue());
            }
        }
    }

    /**
     * Refills the stage caches only when the stage changes or updateCharacters forces it, then
     * rebuilds the draw and interactive lists on every call. The order matters: the draw list
     * reads the character cache, and the interactive list reads the draw list and the gate cache.
     */
    public void updateWorldEntities(float delta, String stageName, boolean updateCharacters) {
        if (!stageName.equals(currentStage) || updateCharacters) {
            updateCharacters(stageName);
            updateGates(stageName);
            // Recorded after the refresh so that later calls on the same stage skip it.
            currentStage = stageName;
        }
        updateAndSortEntities(delta, stageName);
        updateInteractiveEntities(stageName);
    }
}
