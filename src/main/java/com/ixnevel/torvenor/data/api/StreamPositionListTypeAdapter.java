/*
 * Unwraps the "streamPositions" array from a JSON object and deserializes it into a list of
 * StreamPosition. It uses its own Gson instance rather than the passed context. Because gson is
 * set to a new Gson in the constructor and is final, the instanceof test always holds, and the
 * call goes through GsonInstrumentation.fromJson.
 */
package com.ixnevel.torvenor.data.api;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.streamposition.StreamPosition;

@Instrumented
public class StreamPositionListTypeAdapter implements JsonDeserializer<List<StreamPosition>> {

    /**
     * Built once from an anonymous TypeToken subclass, so the StreamPosition element type survives
     * erasure and can be reused on every call.
     */
    public static final Type STREAM_POSITION_LIST_TYPE = new TypeToken<List<StreamPosition>>() {
    }.getType();
    public final Gson gson;

    public StreamPositionListTypeAdapter() {
        this.gson = new Gson();
    }

    @Override
    public List<StreamPosition> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing "streamPositions" member makes get return null and throws
        // NullPointerException. A non-array value throws from getAsJsonArray.
        JsonArray streamPositions = jsonObject.get("streamPositions").getAsJsonArray();
        return (List<StreamPosition>) (!(gson instanceof Gson)
                ? gson.fromJson(streamPositions, STREAM_POSITION_LIST_TYPE)
                : GsonInstrumentation.fromJson(gson, streamPositions, STREAM_POSITION_LIST_TYPE));
    }
}
