/*
 * Holds one scripted sequence loaded from JSON: an ordered list of components, optional named
 * boolean conditions and two flags. read() fills every field and falls back to defaults:
 * dialogTriggered false, triggerSignal true, conditions null. write() leaves out any value equal
 * to its default, so writing and then reading restores the same values.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sequence implements Json.Serializable {

   protected static final String JSON_TAG_CONDITIONS = "conditions";

   protected final String JSON_TAG_DIALOG_TRIGGERED = "dialogTriggered";
   protected final String JSON_TAG_SEQUENCE = "sequence";
   protected final String JSON_TAG_TRIGGER_SIGNAL = "triggerSignal";

   protected List<SequenceComponent> components;
   /**
    * Null when the JSON has no conditions entry, so callers must check for null.
    */
   protected Map<String, Boolean> conditions;
   protected boolean dialogTriggered;
   protected boolean triggerSignal;

   /**
    * The fields stay null until read() runs.
    */
   public Sequence() {
   }

   public List<SequenceComponent> getComponents() {
      return components;
   }

   public Map<String, Boolean> getConditions() {
      return conditions;
   }

   public boolean isDialogTriggered() {
      return dialogTriggered;
   }

   public boolean mustTriggerSignal() {
      return triggerSignal;
   }

   @Override
   public void read(Json json, JsonValue jsonData) {
      dialogTriggered = json.readValue(JSON_TAG_DIALOG_TRIGGERED, Boolean.class, false, jsonData);
      triggerSignal = json.readValue(JSON_TAG_TRIGGER_SIGNAL, Boolean.class, true, jsonData);
      conditions = json.readValue(JSON_TAG_CONDITIONS, HashMap.class, Boolean.class, null, jsonData);
      // No default is given here, so a missing sequence entry leaves components null.
      components = json.readValue(JSON_TAG_SEQUENCE, ArrayList.class, SequenceComponent.class, jsonData);
   }

   @Override
   public void write(Json json) {
      // Written only when true, matching read()'s default of false.
      if (dialogTriggered) {
         json.writeValue(JSON_TAG_DIALOG_TRIGGERED, dialogTriggered, Boolean.class);
      }
      // only the non-default value needs to be stored, read() defaults to true
      if (!triggerSignal) {
         json.writeValue(JSON_TAG_TRIGGER_SIGNAL, triggerSignal, Boolean.class);
      }
      if (conditions != null) {
         json.writeValue(JSON_TAG_CONDITIONS, conditions, HashMap.class, Boolean.class);
      }
      json.writeValue(JSON_TAG_SEQUENCE, components, ArrayList.class, SequenceComponent.class);
   }
}
