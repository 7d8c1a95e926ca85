/*
 * Wraps a list of Sequence alternatives that is stored in JSON under one tag. The list starts
 * empty, but read() replaces it.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class SequenceAlternatives implements Json.Serializable {

   protected static final String JSON_TAG_SEQUENCE_ALTERNATIVES = "sequenceAlternatives";

   protected List<Sequence> sequenceAlternatives;

   public SequenceAlternatives() {
      sequenceAlternatives = new ArrayList<Sequence>();
   }

   public List<Sequence> getSequenceAlternatives() {
      return sequenceAlternatives;
   }

   @Override
   public void read(Json json, JsonValue jsonData) {
      // A missing tag yields null here rather than the empty list the constructor set up.
      sequenceAlternatives = json.readValue(JSON_TAG_SEQUENCE_ALTERNATIVES, ArrayList.class, Sequence.class, jsonData);
   }

   @Override
   public void write(Json json) {
      json.writeValue(JSON_TAG_SEQUENCE_ALTERNATIVES, sequenceAlternatives, ArrayList.class, Sequence.class);
   }
}
