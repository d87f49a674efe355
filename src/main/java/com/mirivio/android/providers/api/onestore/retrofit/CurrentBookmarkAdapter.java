/*
 * Converts a current-bookmark object between the API JSON and the local model in both directions.
 * Deserializing uses a private Gson instance, with the location adapter registered, for the bulk
 * of the fields, then parses the LastModified string into a long and divides both progress values
 * by 100. Serializing builds the JSON object by hand, formats the timestamp back to a string and
 * multiplies progress by 100.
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

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class CurrentBookmarkAdapter implements JsonDeserializer<CurrentBookmark>, JsonSerializer<CurrentBookmark> {
    /**
     * Built once per adapter in the constructor, so nested Location values are read through the
     * injected LocationAdapter.
     */
    private final Gson mGson;

    // The API sends progress as a percentage; locally it is kept as a fraction
    private static final double FULL_PROGRESS_API = 100.0;

    CurrentBookmarkAdapter(LocationAdapter locationAdapter) {
        mGson = new GsonBuilder()
                .registerTypeAdapter(Location.class, locationAdapter)
                .create();
    }

    @Override
    public CurrentBookmark deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        CurrentBookmark currentBookmark = mGson.fromJson(json, CurrentBookmark.class);
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement lastModifiedElement = jsonObject.get("LastModified");
        // Both a missing key and an explicit JSON null leave mDateLastModified as Gson set it.
        if (lastModifiedElement != null && !lastModifiedElement.isJsonNull()) {
            currentBookmark.mDateLastModified = DateUtil.parseDateStringToLong(lastModifiedElement.getAsString());
        }

        if (currentBookmark.mContentSourceProgressPercent != null) {
            // Converts a percentage to a fraction. For example, 45.0 from the API becomes 0.45.
            currentBookmark.mContentSourceProgressPercent /= FULL_PROGRESS_API;
        }

        if (currentBookmark.mProgressPercent != null) {
            currentBookmark.mProgressPercent /= FULL_PROGRESS_API;
        }

        return currentBookmark;
    }

    @Override
    public JsonElement serialize(CurrentBookmark src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // Location goes through the outer serialization context, so whatever serializer that
        // context has for Location applies here.
        jsonObject.add("Location", context.serialize(src.mLocation, Location.class));

        Long time = src.mDateLastModified;
        // When the bookmark has no timestamp, the no-argument DateUtil.getDateStringForRequest()
        // supplies one, so "LastModified" is always written.
        String timeString = time != null
                ? DateUtil.getDateStringForRequest(time)
                : DateUtil.getDateStringForRequest();
        jsonObject.addProperty("LastModified", timeString);

        // A null progress leaves the key out entirely rather than sending zero. A value of 0.45 is
        // sent as 45.0, the reverse of the deserializing step.
        if (src.mProgressPercent != null) {
            jsonObject.addProperty("ProgressPercent", src.mProgressPercent * FULL_PROGRESS_API);
        }

        if (src.mContentSourceProgressPercent != null) {
            jsonObject.addProperty("ContentSourceProgressPercent", src.mContentSourceProgressPercent * FULL_PROGRESS_API);
        }

        return jsonObject;
    }
}
