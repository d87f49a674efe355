/*
 * Converts ReadingState to and from JSON. Reading relies on a private Gson that maps the ordinary
 * fields, then replaces the priority timestamp with a parsed millisecond value. Writing builds the
 * object by hand. It always writes EntitlementId and LastModified, writes PriorityTimestamp only
 * when it is set, and passes StatusInfo and CurrentBookmark to the caller's serialization context.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class ReadingStateAdapter implements JsonDeserializer<ReadingState>, JsonSerializer<ReadingState> {

    /**
     * Holds adapters for only the three nested types, not for ReadingState itself, so fromJson
     * here maps ReadingState reflectively and does not call back into this deserializer.
     */
    private final Gson mGson;

    ReadingStateAdapter(StatusInfoAdapter statusInfoAdapter, CurrentBookmarkAdapter currentBookmarkAdapter,
            LocationAdapter locationAdapter) {
        mGson = new GsonBuilder().registerTypeAdapter(StatusInfo.class, statusInfoAdapter)
                .registerTypeAdapter(CurrentBookmark.class, currentBookmarkAdapter)
                .registerTypeAdapter(Location.class, locationAdapter)
                .create();
    }

    @Override
    public ReadingState deserialize(JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Runs before the timestamp override, so the parsed value below replaces whatever
        // reflection put in mPriorityTimestamp.
        ReadingState state = mGson.fromJson(json, ReadingState.class);
        JsonObject jsonObject = json.getAsJsonObject();
        // Needs PriorityTimestamp in the object: a missing key makes get return null, and
        // getAsString then throws. The input must also be a JSON object, or getAsJsonObject
        // throws.
        state.mPriorityTimestamp = DateUtil.parseDateStringToLong(jsonObject.get("PriorityTimestamp").getAsString());
        return state;
    }

    @Override
    public JsonElement serialize(ReadingState readingState, Type typeOfT, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EntitlementId", readingState.mEntitlementId);
        String lastModified;
        CurrentBookmark currentBookmark = readingState.mCurrentBookmark;
        // LastModified comes from the bookmark's modified date when there is one. Otherwise it
        // falls back to the no-argument DateUtil form, so the key is written in every case.
        if (currentBookmark != null && currentBookmark.mDateLastModified != null) {
            lastModified = DateUtil.getDateStringForRequest(currentBookmark.mDateLastModified);
        } else {
            lastModified = DateUtil.getDateStringForRequest();
        }
        jsonObject.addProperty("LastModified", lastModified);
        // A null timestamp leaves the key out rather than writing a null.
        if (readingState.mPriorityTimestamp != null) {
            jsonObject.addProperty("PriorityTimestamp",
                    DateUtil.getDateStringForRequest(readingState.mPriorityTimestamp));
        }
        // The context uses the serializers registered on the calling Gson, not on mGson, so the
        // nested output depends on that outer configuration.
        JsonElement statusInfo = context.serialize(readingState.mStatusInfo, StatusInfo.class);
        jsonObject.add("StatusInfo", statusInfo);
        JsonElement currentBookmarkJson = context.serialize(currentBookmark, CurrentBookmark.class);
        jsonObject.add("CurrentBookmark", currentBookmarkJson);
        return jsonObject;
    }
}
