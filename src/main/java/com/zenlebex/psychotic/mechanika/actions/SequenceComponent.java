/*
 * Builds a runnable ActionSequence from a JSON-loaded list of SequenceAction entries. Each entry
 * is asked for an Action against the given world, entries that return null are dropped, and the
 * rest keep their list order.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.zenlebex.psychotic.mechanika.world.World;

import java.util.LinkedList;

public class SequenceComponent implements Json.Serializable {

   protected final String JSON_TAG_SEQUENCE_ACTION_LIST = "sequenceActionList";

   protected LinkedList<SequenceAction> sequenceActionList;

   public SequenceComponent() {
   }

   /**
    * Creates a new ActionSequence on every call; read() must have run first, since the list is
    * null until then.
    */
   public ActionSequence getActionSequence(World world, boolean ignoreConditions) {

      LinkedList<Action> tempActionList = new LinkedList<Action>();

      for (SequenceAction sequenceAction : sequenceActionList) {
         Action action = sequenceAction.getAction(world, ignoreConditions);
         // Example: with three entries where the second returns null, the result is a two-action
         // sequence of the first and the third.
         if (action != null) {
            tempActionList.add(action);
         }
      }
      return new ActionSequence(tempActionList);
   }

   @Override
   public void read(Json json, JsonValue jsonData) {
      sequenceActionList = json.readValue(JSON_TAG_SEQUENCE_ACTION_LIST, LinkedList.class, SequenceAction.class, jsonData);
   }

   @Override
   public void write(Json json) {
      json.writeValue(JSON_TAG_SEQUENCE_ACTION_LIST, sequenceActionList, LinkedList.class, SequenceAction.class);
   }
}
