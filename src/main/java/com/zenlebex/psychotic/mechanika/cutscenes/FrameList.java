/*
 * Wraps the ordered frames of one cutscene, stored as a JSON array under the "frames" key and read
 * element by element as FrameData.
 */
package com.zenlebex.psychotic.mechanika.cutscenes;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FrameList implements Json.Serializable {

    protected static final String JSON_TAG_FRAMES = "frames";

    protected List<FrameData> frameList;

    /**
     * Starts with an empty list so the getter has a value before any JSON is read; read replaces
     * this list.
     */
    public FrameList() {
        frameList = new ArrayList<>();
    }

    public List<FrameData> getFrameList() {
        return frameList;
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        frameList = json.readValue(JSON_TAG_FRAMES, ArrayList.class, FrameData.class, jsonValue);
    }

    @Override
    public void write(Json json) {
        json.writeValue(JSON_TAG_FRAMES, frameList, ArrayList.class, FrameData.class);
    }
}
